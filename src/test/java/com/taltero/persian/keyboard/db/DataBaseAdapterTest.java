/*
 * Checks that DataBaseAdapter keeps word pairs: lookup by key, update, delete, and that a lookup
 * with no stored pair returns the key itself.
 */
package com.taltero.persian.keyboard.db;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseAdapterTest {

    @Test
    public void keepsTransliterations() {
        DataBaseAdapter adapter = new DataBaseAdapter(RuntimeEnvironment.getApplication()).open();
        adapter.insertEntry("salam", "سلام");
        adapter.insertEntry("ketab", "کتاب");
        assertEquals("سلام", adapter.getSinlgeEntry("salam"));
        assertEquals("کتاب", adapter.getSinlgeEntry("ketab"));
        // No khoda pair was inserted, so the key comes back unchanged.
        assertEquals("khoda", adapter.getSinlgeEntry("khoda"));

        adapter.updateEntry("ketab", "كتاب");
        assertEquals("كتاب", adapter.getSinlgeEntry("ketab"));
        // deleteEntry returns the number of removed rows, 1 here and 0 when the same key is
        // deleted again.
        assertEquals(1, adapter.deleteEntry("ketab"));
        assertEquals(0, adapter.deleteEntry("ketab"));
        assertEquals("ketab", adapter.getSinlgeEntry("ketab"));

        // Closing and reopening the same adapter still finds salam, so the pairs live in the
        // database, not in memory.
        adapter.close();
        adapter.open();
        assertEquals("سلام", adapter.getSinlgeEntry("salam"));
    }
}

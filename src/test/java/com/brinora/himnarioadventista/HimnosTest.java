/*
 * Drives the hymn list screen through Robolectric: each test builds a fresh, fully set-up Himnos
 * activity, finds its result ListView, then types in the search box, clicks the list-all button,
 * the header icons or a menu item. Adapter rows are read back as NewsItem headlines, and started
 * activities are taken from the activity's shadow to check which screen opens and with which "id"
 * extra. The list-all test expects exactly five hymns, numbered 2, 7, 10, 42 and 100.
 */
package com.brinora.himnarioadventista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The list screen: search, list all, open a hymn, and the header's icons and menu item. */
@RunWith(RobolectricTestRunner.class)
public class HimnosTest {

    private Himnos himnos;
    private ListView lista;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the layout and its listeners exist before any
        // test touches a view.
        himnos = Robolectric.buildActivity(Himnos.class).setup().get();
        lista = himnos.findViewById(R.id.listView_resultado_himnos);
    }

    /**
     * Reads each adapter item's headline in adapter order; the cast means the adapter must hold
     * NewsItem objects.
     */
    private List<String> headlines() {
        List<String> headlines = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            headlines.add(((NewsItem) lista.getAdapter().getItem(i)).getHeadline());
        }
        return headlines;
    }

    private Intent nextStarted() {
        // getNextStartedActivity takes the oldest started intent off the shadow's queue, so each
        // call sees the next start and returns null once none is left.
        return shadowOf(himnos).getNextStartedActivity();
    }

    @Test
    public void searchListsHymnsWhoseNumberOrTitleHoldsTheTextAndOpensOne() {
        EditText busca = himnos.findViewById(R.id.busca_himno);
        // setText fires the search at once, with no submit; "1" matches by number, so 10 and 100
        // come back, in number order.
        busca.setText("1");
        assertEquals(View.VISIBLE, lista.getVisibility());
        assertEquals(Arrays.asList("10 - Gloria al Padre", "100 - Castillo fuerte"), headlines());

        // Lowercase "castillo" still finds "Castillo fuerte", so the title match ignores case.
        busca.setText("castillo");
        assertEquals(Arrays.asList("100 - Castillo fuerte"), headlines());
        // A null convertView makes the adapter inflate a fresh row, whose preview view is capped
        // at two lines.
        View row = lista.getAdapter().getView(0, null, lista);
        assertEquals("100 - Castillo fuerte", ((TextView) row.findViewById(R.id.title)).getText().toString());
        TextView preview = row.findViewById(R.id.reporter);
        assertTrue(preview.getText().toString().startsWith("Castillo fuerte es nuestro Dios,"));
        assertEquals(2, preview.getMaxLines());

        // Position 0 of the filtered list must open hymn 100, so the id comes from the filtered
        // item and not from the full list's first entry.
        shadowOf(lista).performItemClick(0);
        Intent open = nextStarted();
        assertEquals(mostrar_himno.class.getName(), open.getComponent().getClassName());
        assertEquals("100", open.getStringExtra("id"));

        busca.setText("");
        // Clearing the box hides the list with INVISIBLE, not GONE, so it keeps its space.
        assertEquals(View.INVISIBLE, lista.getVisibility());
    }

    @Test
    public void listAllShowsEveryHymnInNumberOrderAndOpensOne() {
        himnos.findViewById(R.id.todos).performClick();
        assertEquals(View.VISIBLE, lista.getVisibility());
        // The order is numeric: 10 comes after 7, which a string sort of the numbers would not
        // give.
        assertEquals(Arrays.asList("2 - Santo, santo, santo", "7 - Alabanza de la mañana",
                "10 - Gloria al Padre", "42 - Cristo es mi luz", "100 - Castillo fuerte"), headlines());

        // In this order, position 3 is hymn 42.
        shadowOf(lista).performItemClick(3);
        Intent open = nextStarted();
        assertEquals(mostrar_himno.class.getName(), open.getComponent().getClassName());
        assertEquals("42", open.getStringExtra("id"));
    }

    @Test
    public void headerSharesTheAppOpensTheStoreAndOpensOptions() {
        himnos.findViewById(R.id.share_id).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Descarga nuestra aplicación 'Himnario  Adventista'"));

        himnos.findViewById(R.id.moreaps_id).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/dev?id=DEVELOPER_ID", store.getDataString());

        himnos.findViewById(R.id.opciones_id).performClick();
        assertEquals(opciones.class.getName(), nextStarted().getComponent().getClassName());

        // clickMenuItem(1) picks the options-menu item with id 1 and returns true only when the
        // activity handles it; it opens the same screen as the header icon.
        assertTrue(shadowOf(himnos).clickMenuItem(1));
        assertEquals(opciones.class.getName(), nextStarted().getComponent().getClassName());
    }
}

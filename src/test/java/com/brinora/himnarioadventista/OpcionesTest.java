/*
 * Tests the options screen, whose seek bar and four theme radio buttons preview on a sample text
 * view and whose save button writes to the "opciones_usuarios" preferences. Tests seed or read
 * those preferences directly and open the screen either bare or with the intent a hymn screen
 * started, because only then does saving return to that hymn. Robolectric gives each test a fresh
 * application, so preferences start empty unless a test writes them first.
 */
package com.brinora.himnarioadventista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The options screen: text size and theme, previewed and saved. */
@RunWith(RobolectricTestRunner.class)
public class OpcionesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("opciones_usuarios", Context.MODE_PRIVATE);

    /**
     * Takes any intent so a test can replay the exact one a hymn screen started, extras included.
     */
    private static opciones open(Intent intent) {
        return Robolectric.buildActivity(opciones.class, intent).setup().get();
    }

    private opciones open() {
        return open(new Intent(context, opciones.class));
    }

    private int colorOf(int drawable) {
        return ((ColorDrawable) context.getDrawable(drawable)).getColor();
    }

    /**
     * Works only while the preview's background is a plain colour drawable.
     */
    private int backgroundOf(TextView view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void showsTheSavedSizeAndTheme() {
        // commit() writes at once, so the screen reads size 24 and theme 3 while it is set up.
        prefs.edit().putInt("tamano_textsize", 24).putBoolean("thema3", true).commit();
        opciones opciones = open();
        TextView muestra = opciones.findViewById(R.id.textView6);
        assertEquals(24, ((SeekBar) opciones.findViewById(R.id.seekBar2)).getProgress());
        assertTrue(((RadioButton) opciones.findViewById(R.id.thema3)).isChecked());
        assertEquals(24f, muestra.getTextSize(), 0.01f);
        assertEquals(colorOf(R.drawable.textura_cafe), backgroundOf(muestra));
        assertEquals(Color.WHITE, muestra.getCurrentTextColor());
    }

    @Test
    public void seekBarPreviewsTheSizeAndIsHeldToEightOnRelease() {
        opciones opciones = open();
        SeekBar seekBar = opciones.findViewById(R.id.seekBar2);
        seekBar.setProgress(30);
        // Moving the bar previews at once: progress 30 gives 30-pixel text at default density.
        assertEquals(30f, ((TextView) opciones.findViewById(R.id.textView6)).getTextSize(), 0.01f);

        seekBar.setProgress(3);
        // The floor is applied only when tracking stops: progress 3 stays 3 until
        // onStopTrackingTouch raises it to 8 and the label reads "Tamaño: 8".
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(8, seekBar.getProgress());
        assertEquals("Tamaño: 8", ((TextView) opciones.findViewById(R.id.tamaño)).getText().toString());
    }

    @Test
    public void eachThemePreviewsItsBackgroundAndTextColour() {
        opciones opciones = open();
        TextView muestra = opciones.findViewById(R.id.textView6);
        int[] radios = {R.id.thema1, R.id.thema2, R.id.thema3, R.id.thema4};
        int[] fondos = {R.drawable.fondo_himnario2, R.drawable.fondo_app, R.drawable.textura_cafe, R.drawable.textura_azul};
        int[] colores = {Color.WHITE, Color.BLACK, Color.WHITE, Color.WHITE};
        // Clicking each radio in turn must replace the previous preview; only thema2 gives black
        // text.
        for (int i = 0; i < radios.length; i++) {
            opciones.findViewById(radios[i]).performClick();
            assertEquals(colorOf(fondos[i]), backgroundOf(muestra));
            assertEquals(colores[i], muestra.getCurrentTextColor());
        }
    }

    @Test
    public void guardarFromAHymnSavesAndReturnsToThatHymn() {
        // Opening from hymn 42 makes the options intent carry that id, and the hymn screen
        // finishes when it starts options.
        mostrar_himno himno = MostrarHimnoTest.open("42");
        himno.findViewById(R.id.btn_opciones).performClick();
        assertTrue(himno.isFinishing());
        opciones opciones = open(shadowOf(himno).getNextStartedActivity());

        SeekBar seekBar = opciones.findViewById(R.id.seekBar2);
        seekBar.setProgress(20);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        opciones.findViewById(R.id.thema2).performClick();
        opciones.findViewById(R.id.guardar_opciones).performClick();

        assertEquals(20, prefs.getInt("tamano_textsize", 0));
        assertTrue(prefs.getBoolean("thema2", false));
        // The others default to true, so a missing key fails too: saving must write false for each
        // theme not chosen.
        assertFalse(prefs.getBoolean("thema1", true) || prefs.getBoolean("thema3", true) || prefs.getBoolean("thema4", true));
        assertEquals("Configuración Guardada", ShadowToast.getTextOfLatestToast());
        // Saving with a hymn id restarts that hymn's screen with the same id and finishes the
        // options screen.
        Intent vuelta = shadowOf(opciones).getNextStartedActivity();
        assertEquals(mostrar_himno.class.getName(), vuelta.getComponent().getClassName());
        assertEquals("42", vuelta.getStringExtra("id"));
        assertTrue(opciones.isFinishing());
    }

    @Test
    public void guardarFromTheListKeepsTheSavedSizeSavesTheThemeAndJustCloses() {
        // Only the size is seeded; the bar shows it, and saving must keep 24 without the bar being
        // touched.
        prefs.edit().putInt("tamano_textsize", 24).commit();
        opciones opciones = open();
        opciones.findViewById(R.id.thema4).performClick();
        opciones.findViewById(R.id.guardar_opciones).performClick();
        assertEquals(24, prefs.getInt("tamano_textsize", 0));
        assertTrue(prefs.getBoolean("thema4", false));
        // Saving theme 4 also writes the text colour as the string "white".
        assertEquals("white", prefs.getString("color_texto", null));
        // Opened without an id, saving starts no screen and just finishes.
        assertNull(shadowOf(opciones).getNextStartedActivity());
        assertTrue(opciones.isFinishing());
    }
}

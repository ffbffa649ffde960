/*
 * Exercises the single-hymn screen, which open() starts with the hymn number as the "id" extra. A
 * create listener keeps the shadow of the latest MediaPlayer the activity makes in the player
 * field, so tests can check its data source and state after the instrumental, sung and stop
 * buttons, back, or leaving the screen. Each playable URL is registered in setUp with a length and
 * a prepare delay, and the main looper is advanced so that preparation and completion can run.
 * Other tests check the text, the reading settings taken from shared preferences, and sharing.
 */
package com.brinora.himnarioadventista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** A hymn's screen: its text, reading settings, sharing and its recordings. */
@RunWith(RobolectricTestRunner.class)
public class MostrarHimnoTest {

    /**
     * Tests expect the hymn number zero-padded to three digits under "instrumental/" or
     * "cantado/", as 42 becomes 042.mp3.
     */
    private static final String AUDIO = "https://www.audio-host.example/himnario/";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by the create listener, so it holds the most recently created player and is null until
     * one exists.
     */
    private ShadowMediaPlayer player;

    @Before
    public void setUp() {
        // The player behaves as a device's does: a call in the wrong state is an error, not an exception.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            player = shadow;
        });
        for (String url : new String[]{AUDIO + "instrumental/042.mp3", AUDIO + "cantado/007.mp3"}) {
            // MediaInfo(60000, 500) is a 60-second track that takes 500 ms to prepare; the shadow
            // player needs info registered for each data source a test plays.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 500));
        }
    }

    /**
     * Static so OpcionesTest can open a hymn screen too; setup() brings the activity to resumed.
     */
    static mostrar_himno open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), mostrar_himno.class).putExtra("id", id);
        return Robolectric.buildActivity(mostrar_himno.class, intent).setup().get();
    }

    private static String text(mostrar_himno himno, int id) {
        return ((TextView) himno.findViewById(id)).getText().toString();
    }

    /**
     * Compares themes with the colour in the drawable resource rather than a hard-coded value; the
     * cast needs a plain colour drawable.
     */
    private int colorOf(int drawable) {
        return ((ColorDrawable) context.getDrawable(drawable)).getColor();
    }

    @Test
    public void showsNumberedTitleLyricsAndAuthorOnOneLine() {
        mostrar_himno himno = open("2");
        // The title joins number and title with a bare hyphen, unlike the list's "number - title".
        assertEquals("2-Santo, santo, santo", text(himno, R.id.titulo));
        assertTrue(text(himno, R.id.cuerpo).startsWith("Santo, santo, santo, Señor omnipotente,\nsiempre"));
        assertEquals("Reginald Heber Trad. Juan B. Cabrera", text(himno, R.id.autor));
        // getGlobalVisibleRect is true only when some part of the view lies within the window, so
        // a layout that pushes the lyrics off screen fails here.
        assertTrue("the lyrics are on screen", himno.findViewById(R.id.cuerpo).getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void savedSizeAndThemeSetTheLyricsSizeBackgroundAndColour() {
        TextView cuerpo = open("2").findViewById(R.id.cuerpo);
        // At Robolectric's default density one sp is one pixel, so 16f is the size used when
        // nothing is saved.
        assertEquals(16f, cuerpo.getTextSize(), 0.01f);

        int[] fondos = {R.drawable.fondo_himnario2, R.drawable.fondo_app, R.drawable.textura_cafe, R.drawable.textura_azul};
        int[] colores = {Color.WHITE, Color.BLACK, Color.WHITE, Color.WHITE};
        // Each pass clears the preferences, saves size 20 + tema and only the flag "thema" + tema,
        // then opens a fresh screen; tema 2, for example, saves 22 and thema2 and expects black
        // text on the app background.
        for (int tema = 1; tema <= 4; tema++) {
            context.getSharedPreferences("opciones_usuarios", Context.MODE_PRIVATE).edit().clear()
                    .putInt("tamano_textsize", 20 + tema).putBoolean("thema" + tema, true).commit();
            mostrar_himno himno = open("2");
            cuerpo = himno.findViewById(R.id.cuerpo);
            assertEquals(20f + tema, cuerpo.getTextSize(), 0.01f);
            assertEquals(colores[tema - 1], cuerpo.getCurrentTextColor());
            assertEquals(colorOf(fondos[tema - 1]),
                    ((ColorDrawable) himno.findViewById(R.id.layout_mostrar_himno).getBackground()).getColor());
        }
    }

    @Test
    public void shareSendsTitleLyricsAndAuthor() {
        mostrar_himno himno = open("42");
        himno.findViewById(R.id.compartir).performClick();
        Intent chooser = shadowOf(himno).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("42-Cristo es mi luz", send.getCharSequenceExtra(Intent.EXTRA_SUBJECT).toString());
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        // The body is the title, a newline and a space, the lyrics, then a line with the app's
        // name.
        assertTrue(body.contains("42-Cristo es mi luz\n Cristo es mi luz en el camino,"));
        assertTrue(body.contains("en Él confía el corazón.\nHimnario Adventista\n"));
    }

    @Test
    public void instrumentalStreamsThePaddedNumberAndStopEnablesThePlayButtons() {
        mostrar_himno himno = open("42");
        // Stop is clicked before anything plays, so it must do no harm on an idle player.
        himno.findViewById(R.id.detener).performClick();
        himno.findViewById(R.id.button).performClick();
        assertEquals(DataSource.toDataSource(AUDIO + "instrumental/042.mp3"), player.getDataSource());
        // Both play buttons are disabled while a recording plays, so a second one can't start over
        // it.
        assertFalse(himno.findViewById(R.id.button).isEnabled());
        assertFalse(himno.findViewById(R.id.button1).isEnabled());

        // One second is more than the 500 ms prepare, after which the player must have started.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        himno.findViewById(R.id.detener).performClick();
        // In the shadow's state machine IDLE follows reset, so stop must also reset the player,
        // which lets it be given a new URL.
        assertEquals(ShadowMediaPlayer.State.IDLE, player.getState());
        assertTrue(himno.findViewById(R.id.button).isEnabled());
        assertTrue(himno.findViewById(R.id.button1).isEnabled());
    }

    @Test
    public void sungStreamsThePaddedNumberAndBackStopsIt() {
        mostrar_himno himno = open("7");
        himno.findViewById(R.id.button1).performClick();
        assertEquals(DataSource.toDataSource(AUDIO + "cantado/007.mp3"), player.getDataSource());
        assertFalse(himno.findViewById(R.id.button).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());

        // Back must stop and reset the player before the screen finishes.
        himno.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.IDLE, player.getState());
        assertTrue(himno.isFinishing());
    }

    @Test
    public void leavingAfterTheHymnEndsOrForTheOptionsLeavesNothingPlaying() {
        mostrar_himno himno = open("7");
        himno.findViewById(R.id.button1).performClick();
        // Sixty-one seconds runs past the 60-second track, leaving PLAYBACK_COMPLETED; back must
        // still reset the player from that state.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, player.getState());
        himno.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.IDLE, player.getState());

        // The controller is kept so the test itself can drive pause, stop and destroy.
        ActivityController<mostrar_himno> pantalla = Robolectric.buildActivity(mostrar_himno.class,
                new Intent(context, mostrar_himno.class).putExtra("id", "42")).setup();
        pantalla.get().findViewById(R.id.button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        pantalla.get().findViewById(R.id.btn_opciones).performClick();
        pantalla.pause().stop().destroy();
        // END is the shadow's state after release(), so opening options mid-play and tearing the
        // screen down must free the player.
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void withoutNetworkNothingIsPlayed() {
        ConnectivityManager redes = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With both network types null the screen sees no connection; each play button then only
        // shows a toast.
        shadowOf(redes).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(redes).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        mostrar_himno himno = open("42");
        himno.findViewById(R.id.button).performClick();
        himno.findViewById(R.id.button1).performClick();
        assertEquals("Sin Acceso a Internet.", ShadowToast.getTextOfLatestToast());
        // A player exists but was never given a URL, and the buttons stay enabled.
        assertNull(player.getDataSource());
        assertTrue(himno.findViewById(R.id.button).isEnabled());
    }
}

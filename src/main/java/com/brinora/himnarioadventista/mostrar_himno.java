/*
 * Shows one hymn, looked up by the "id" extra, and offers sharing, an options screen and streamed
 * playback of two audio versions. onCreate loads the hymn text first, then wires the buttons,
 * starts a banner ad and applies the text size and background theme stored in the
 * "opciones_usuarios" preferences. buscar_himno sets the zero-padded hymn number that ejecutar and
 * ejecutar1 later use to build audio URLs, so the lookup has to happen before playback. A single
 * MediaPlayer is prepared asynchronously, started in onPrepared, reset by stop or Back, and
 * released in onDestroy.
 */
package com.brinora.himnarioadventista;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;

public class mostrar_himno extends AppCompatActivity implements MediaPlayer.OnPreparedListener {

    String id;
    ClipData clip;
    ClipboardManager clipboard;
    DatabaseAccess_himnario db;
    /**
     * Hymn number left-padded to three digits by buscar_himno and used as the audio file name.
     */
    String numero;
    InterstitialAd mInterstitialAd;
    AdRequest adRequest;

    /**
     * One player serves the activity's whole life; it has to be reset before it can take a new
     * data source.
     */
    private MediaPlayer mp = new MediaPlayer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mostrar_himno);


        // The id arrives as a string from the list screen and serves both as the database key and
        // as the number shown in the title.
        id = getIntent().getStringExtra("id").toString();

        // Runs before the share handler and the players read the text views and numero.
        buscar_himno(id);

        /**
         * Codigo para compartir
         */

        final TextView cuerpo = findViewById(R.id.cuerpo);
        final TextView titulo = findViewById(R.id.titulo);
        final TextView autor = findViewById(R.id.autor);

        Button compartir= findViewById(R.id.compartir);
        Button Opciones= findViewById(R.id.btn_opciones);

        compartir.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {
                sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");

                // The share text stacks app name, title, body and author, one per line, followed
                // by a download invitation.
                shareBody = "Himnario Adventista" + "\n" + titulo.getText() + "\n " + cuerpo.getText()
                            + "\n" + autor.getText() + "\nDescarga nuestra aplicación 'Himnario Adventista' Para Android desde PLAY STORE https://play.google.com/store/apps/details?id=com.brinora.himnarioadventista&hl=es_419";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, titulo.getText());

                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Compartir Vía..."));

                // A fresh interstitial is requested after each share; it is shown only if it
                // finishes loading.
                mInterstitialAd = new InterstitialAd(getBaseContext());

                mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);

                mInterstitialAd.setAdListener(new AdListener() {

                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        // Here code to show interstitial

                        showInterstitial();

                    }

                });


            }

        });


        Opciones.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {

          // This screen finishes before options opens, passing the hymn id and the origin marker
          // "himno".
          mostrar_himno.this.finish();
          Intent intent = new Intent(mostrar_himno.this, opciones.class);
          intent.putExtra("id_himno", id);
          intent.putExtra("donde", "himno");
          startActivity(intent);
        }

        });

        //Agregando la publicidad automáticamente

        MobileAds.initialize(this,"ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        AdView mAdView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        SharedPreferences prefe=getSharedPreferences("opciones_usuarios",Context.MODE_PRIVATE);


        // Font size falls back to 16 when no value has been saved.
        cuerpo.setTextSize(prefe.getInt("tamano_textsize", 16));

        // The four theme flags are applied in order 1 to 4 and each active one overrides the last,
        // so if several are true the highest-numbered wins; with none set the layout keeps its
        // default background.
        boolean thema4_activo = prefe.getBoolean("thema4", false);
        boolean thema2_activo = prefe.getBoolean("thema2", false);
        boolean thema3_activo = prefe.getBoolean("thema3", false);
        boolean thema1_activo = prefe.getBoolean("thema1", false);


        LinearLayout layoutHimno= findViewById(R.id.layout_mostrar_himno);

        if(thema1_activo){
            layoutHimno.setBackground(getResources().getDrawable(R.drawable.fondo_himnario2));
            cuerpo.setTextColor(Color.WHITE);
        }
        if(thema2_activo){
            layoutHimno.setBackground(getResources().getDrawable(R.drawable.fondo_app));
            cuerpo.setTextColor(Color.BLACK);
        }
        if(thema3_activo){
            layoutHimno.setBackground(getResources().getDrawable(R.drawable.textura_cafe));
            cuerpo.setTextColor(Color.WHITE);
        }
        if(thema4_activo){
            layoutHimno.setBackground(getResources().getDrawable(R.drawable.textura_azul));
            cuerpo.setTextColor(Color.WHITE);
        }

    }

    Intent sharingIntent;
    String shareBody;

    //Metodo para mostrar el anuncio
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private Toast backtoast;
    @Override
    public void onBackPressed() {
                // Stops playback if it is running and resets the player either way, so a new
                // source can be set; the play buttons are re-enabled only on the playing branch.
                if(mp.isPlaying())
                {
                        mp.stop();
                            mp.reset();
                        Button play = findViewById(R.id.button);
                        Button cantado = findViewById(R.id.button1);

                        play.setEnabled(true);
                        cantado.setEnabled(true);
                    }
                else
                    {
                        mp.reset();
                    }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Frees the native player, which cannot be used after this.
        mp.release();
        super.onDestroy();
    }


    /**
     * Reads the row for the exact _id; the query returns at most one row, so the loop body runs at
     * most once.
     */
    private void buscar_himno(String id) {
        Cursor cursorCabecera = null;
        db = new DatabaseAccess_himnario(this);
        final TextView titulo = findViewById(R.id.titulo);
        final TextView cuerpo = findViewById(R.id.cuerpo);
        final TextView autor = findViewById(R.id.autor);
        cursorCabecera = db.get_busca_Himno(id);
        if (cursorCabecera.moveToFirst()) {

            do {

                Log.e(null, cursorCabecera.getString(3) + "+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
                numero = cursorCabecera.getString(0);
                // Pads short numbers: "7" becomes "007" and "42" becomes "042", while numbers of
                // three or more digits stay as they are.
                if(numero.length()==1)
                { numero="00"+numero;
                }
                if(numero.length()==2)
                { numero="0"+numero;
                }

                // The title uses the id that was passed in rather than column 0, e.g. "42-"
                // followed by the title.
                titulo.setText(id + "-" + cursorCabecera.getString(1));
                cuerpo.setText(cursorCabecera.getString(2));
                // Line breaks in the author are turned into spaces, so the author shows as a
                // single line of text.
                autor.setText(cursorCabecera.getString(3).replace("\n", " "));

            } while (cursorCabecera.moveToNext());
        }


    }

    /*PLAYER()->  FUNCION QUE REPRODUCE LOS AUDIOS/PISTAS URL*/
    public void ejecutar (View view) {

        // Playback needs a network; without one, estaConectado shows a toast and nothing is
        // loaded.
        if (estaConectado()) {

            mp.setOnPreparedListener(this);


            try {
                // Instrumental track named by the padded number, e.g. 042.mp3; prepareAsync
                // returns at once, and onPrepared starts playback when the track is ready.
                mp.setDataSource("https://www.audio-host.example/himnario/instrumental/" + numero + ".mp3");
                mp.prepareAsync();
            } catch (IOException e) {

            }

            Toast.makeText(this, "Cargando Audio... Por Favor Espere \n el tiempo dependerá de su velocidad de internet", Toast.LENGTH_SHORT).show();

            Button play = findViewById(R.id.button);
            Button cantado = findViewById(R.id.button1);

            // Both play buttons stay disabled until stop or Back re-enables them, so a second
            // source is not set on the busy player.
            play.setEnabled(false);
            cantado.setEnabled(false);

        }

    }

    /*PLAYER1()->  FUNCION QUE REPRODUCE LOS AUDIOS/PISTAS URL*/
    public void ejecutar1(View view) {

        if (estaConectado()) {

            mp.setOnPreparedListener(this);


            try {
                // Same flow as ejecutar, but it loads the sung version of the track.
                mp.setDataSource("https://www.audio-host.example/himnario/cantado/" + numero + ".mp3");
                mp.prepareAsync();
            } catch (IOException e) {

            }
            Toast.makeText(this, "Cargando Audio... Por Favor Espere", Toast.LENGTH_SHORT).show();


            Button play = findViewById(R.id.button);
            Button cantado = findViewById(R.id.button1);

            play.setEnabled(false);
            cantado.setEnabled(false);

        }
    }

    /*METODO QUE VERIFICA SI HAY CONECCION WIFI O MOVIL*/

    protected Boolean estaConectado(){
        // Wi-Fi is checked first, then mobile data; the result is true if either one is connected.
        if(conectadoWifi()){
            Toast.makeText(this, "Conectado Wifi", Toast.LENGTH_SHORT);
            return true;
        }else{
            if(conectadoRedMovil()){
                Toast.makeText(this, "Conectado Red Movil...", Toast.LENGTH_SHORT);
                return true;
            }else{
                Toast.makeText(this, "Sin Acceso a Internet.", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
    }

    /*METODO PARA SABER SI ESTAMOS CONECTADOS A LA WIFI*/

    protected Boolean conectadoWifi(){
        // Uses the per-type NetworkInfo and returns false when the service or the Wi-Fi info is
        // missing, or when Wi-Fi is not connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null)
                if (networkInfo.isConnected()) {
                    return true;
                }

        }
        return false;
    }

    /*METODO PARA SABER SI ESTAMOS CONECTADOS A LA RED MOVIL*/

    protected Boolean conectadoRedMovil(){
        // The same check, applied to mobile data.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (networkInfo != null)
                if (networkInfo.isConnected()) {
                    return true;
                }

        }
        return false;
    }

    public void stop(View view)
    {
        // stop() is skipped when nothing is playing, but reset always runs so that a new track can
        // be loaded.
        if(mp.isPlaying())
        {
            mp.stop();
        }
        mp.reset();


        Button play = findViewById(R.id.button);
        Button cantado = findViewById(R.id.button1);
        play.setEnabled(true);
        cantado.setEnabled(true);
    }

    /*onPrepared INICIA LA REPRODUCCION CUANDO EL AUDIO/PISTA ESTA LISTO*/

    @Override
    public void onPrepared (MediaPlayer mp) {
        // Called when asynchronous preparation finishes; the parameter shadows the field but is
        // the same player, since this listener is registered only on it.
        mp.start();
    }

}

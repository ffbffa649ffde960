/*
 * Lets the user choose a hymn text size with a seek bar and one of four color themes, previewing
 * both on a sample text view, and saves the choice to the "opciones_usuarios" shared preferences.
 * onCreate inflates the layout, then Cargarpreferencias restores the saved size and theme before
 * the seek bar reads tamano_guardado. Dragging resizes the preview, and releasing clamps the value
 * to 8–40 and keeps it in tamano_seek. The save button runs GuardarPreferencias, which writes the
 * size, four theme flags and a text color name, closes the screen, can reopen mostrar_himno with
 * the hymn id, and requests an interstitial ad.
 */
package com.brinora.himnarioadventista;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class opciones extends AppCompatActivity {

    private Button btn_guardar;
    /**
     * Stays null until the user releases the seek bar at least once; GuardarPreferencias then
     * falls back to tamano_guardado.
     */
    Integer tamano_seek;
    /**
     * Filled by Cargarpreferencias from the stored size, or 16 when none was saved.
     */
    private Integer tamano_guardado;
    Integer tamano_fuente_db;
    InterstitialAd mInterstitialAd;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getStringExtra("id_himno") != null) {
            Log.d(null, "Himno: " + getIntent().getStringExtra("id_himno"));
        }

        setContentView(R.layout.activity_opciones);

        // Must follow setContentView because it looks up views, and must come before the seek bar
        // setup, which unboxes tamano_guardado.
        Cargarpreferencias();


        btn_guardar = findViewById(R.id.guardar_opciones);
        final TextView textoHimno = findViewById(R.id.textView6);


        btn_guardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GuardarPreferencias();
            }
        });

        final SeekBar seekBar = findViewById(R.id.seekBar2);
        seekBar.setProgress(tamano_guardado);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Starts at the saved size, so a release without any drag still reports that value
            // instead of 0.
            int progreso = tamano_guardado;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                boolean valido = false;
                // Example: releasing at 3 sets progreso to 8 and moves the bar to 8; releasing at
                // 55 gives 40 the same way.
                if (progreso < 8) {
                    progreso = 8;
                    seekBar.setProgress(8);
                }
                if (progreso > 40) {
                    progreso = 40;
                    seekBar.setProgress(40);
                }
                // After the two clamps above this is always true, so the label is always updated.
                valido = (progreso >= 8) & (progreso <= 40);
                TextView textSize = findViewById(R.id.tamaño);
                if (valido) {
                    textSize.setText("Tamaño: " + progreso);
                }

                // Only the clamped value reaches tamano_seek, so the stored size stays within
                // 8–40.
                tamano_seek=progreso;


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The preview follows the raw progress while dragging, so it can briefly show
                // sizes outside 8–40 until the finger is lifted.
                progreso = progress;
                textoHimno.setTextSize(progreso);

            }

        });


        RadioButton rdo_thema1 = findViewById(R.id.thema1);
        final RadioButton rdo_thema2 = findViewById(R.id.thema2);
         RadioButton rdo_thema3 = findViewById(R.id.thema3);
         RadioButton rdo_thema4 = findViewById(R.id.thema4);


        // The theme listeners change only the preview; what is saved is read later from each radio
        // button's checked state.
        rdo_thema1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textoHimno.setBackground(getResources().getDrawable(R.drawable.fondo_himnario2));
                textoHimno.setTextColor(Color.WHITE);

            }
        });

        rdo_thema2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textoHimno.setBackground(getResources().getDrawable(R.drawable.fondo_app));
                textoHimno.setTextColor(Color.BLACK);
            }
        });

        rdo_thema3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textoHimno.setBackground(getResources().getDrawable(R.drawable.textura_cafe));
                textoHimno.setTextColor(Color.WHITE);
            }
        });

        rdo_thema4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textoHimno.setBackground(getResources().getDrawable(R.drawable.textura_azul));
                textoHimno.setTextColor(Color.WHITE);
            }
        });





    }
    public void Cargarpreferencias() {
        SharedPreferences sharedpreferences = getSharedPreferences("opciones_usuarios", Context.MODE_PRIVATE);
      final   TextView textoHimno = findViewById(R.id.textView6);
        RadioButton rdo_thema1 = findViewById(R.id.thema1);
        final RadioButton rdo_thema2 = findViewById(R.id.thema2);
        RadioButton rdo_thema3 = findViewById(R.id.thema3);
        RadioButton rdo_thema4 = findViewById(R.id.thema4);

        // getInt returns a primitive with default 16, so tamano_guardado is never null after this.
        textoHimno.setTextSize(sharedpreferences.getInt("tamano_textsize", 16));
        tamano_guardado =  sharedpreferences.getInt("tamano_textsize", 16);


        boolean thema1_activo = sharedpreferences.getBoolean("thema1",false);
        boolean thema2_activo = sharedpreferences.getBoolean("thema2",false);
        boolean thema3_activo = sharedpreferences.getBoolean("thema3",false);
        boolean thema4_activo = sharedpreferences.getBoolean("thema4",false);

        // These are separate ifs, not else-ifs: if more than one flag were stored as true, the
        // last matching theme decides the preview while several buttons are checked.
        if (thema1_activo) {

            rdo_thema1.setChecked(true);
            textoHimno.setBackground(getResources().getDrawable(R.drawable.fondo_himnario2));
            textoHimno.setTextColor(Color.WHITE);
        }
        if (thema2_activo) {

            rdo_thema2.setChecked(true);
            textoHimno.setBackground(getResources().getDrawable(R.drawable.fondo_app));
            textoHimno.setTextColor(Color.BLACK);
        }
        if (thema3_activo) {

            rdo_thema3.setChecked(true);
            textoHimno.setBackground(getResources().getDrawable(R.drawable.textura_cafe));
            textoHimno.setTextColor(Color.WHITE);
        }
        if (thema4_activo) {

            rdo_thema4.setChecked(true);
            textoHimno.setBackground(getResources().getDrawable(R.drawable.textura_azul));
            textoHimno.setTextColor(Color.WHITE);
        }



    }

    public void GuardarPreferencias() {
        SharedPreferences sharedpreferences = getSharedPreferences("opciones_usuarios", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();

        // Example: with no release since opening and a saved size of 20, the second branch writes
        // 20 again.
        if (tamano_seek != null) {
            editor.putInt("tamano_textsize", tamano_seek);
            Log.d(null, "tamaaaa:" + tamano_seek);
        }
        if (tamano_seek == null) {
            editor.putInt("tamano_textsize", tamano_guardado);
            Log.d(null, "tamaaaa:" + tamano_guardado);

        }
        RadioButton rdo_thema1 = findViewById(R.id.thema1);
        RadioButton rdo_thema2 = findViewById(R.id.thema2);
        RadioButton rdo_thema3 = findViewById(R.id.thema3);
        RadioButton rdo_thema4 = findViewById(R.id.thema4);

        // Every flag is written on each save, so switching themes clears the old one.
        editor.putBoolean("thema1",rdo_thema1.isChecked());
        editor.putBoolean("thema2",rdo_thema2.isChecked());
        editor.putBoolean("thema3",rdo_thema3.isChecked());
        editor.putBoolean("thema4",rdo_thema4.isChecked());

        // Theme 2 maps to "black" and the other three to "white"; if no button is checked,
        // color_texto keeps its previous value.
        if(rdo_thema1.isChecked()){
            editor.putString("color_texto","white");
        }
        if(rdo_thema2.isChecked()){
            editor.putString("color_texto","black");
        }
        if(rdo_thema3.isChecked()){
            editor.putString("color_texto","white");
        }
        if(rdo_thema4.isChecked()){
            editor.putString("color_texto","white");
        }



        // commit writes synchronously, so the values are on disk before the screen closes and
        // mostrar_himno reads them.
        editor.commit();
        Toast.makeText(opciones.this, "Configuración Guardada", Toast.LENGTH_SHORT).show();


        Log.d(null, "donde: " + getIntent().getStringExtra("donde"));


        // A "donde" extra means the screen was opened from a hymn, so that hymn is reopened with
        // its id under the "id" key; otherwise the screen just closes.
        if (getIntent().getStringExtra("donde") != null) {
            finish();
            Intent intent = new Intent(this, mostrar_himno.class);
            intent.putExtra("id", getIntent().getStringExtra("id_himno"));
            startActivity(intent);

        } else {
            finish();
        }


        // finish() does not stop this method, so the ad is still created and requested after the
        // screen has been asked to close.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        //BANNER INTERSTICIAL ADMOOB
        //Request a new ad
        adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        // The ad is shown as soon as it finishes loading, without waiting for any other event.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                //Mostramos la publicidad al recuperarla.
              showInterstitial();
            }
        });




    }

    /**
     * Shows the interstitial only when loading has completed; otherwise it does nothing.
     */
    private void showInterstitial() {
        // Show the ad if it's ready
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}

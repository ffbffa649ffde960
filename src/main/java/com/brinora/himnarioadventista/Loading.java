/*
 * Splash screen that initialises the mobile ads SDK, requests an interstitial ad and then moves on
 * to the hymn search screen. The ad listener decides when to leave: a loaded ad is shown and
 * closing it opens Himnos, while a failed load waits two seconds before opening Himnos. In both
 * cases the splash finishes itself, so Back does not return to it.
 */
package com.brinora.himnarioadventista;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class Loading extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_loading);

        // Created here on the main thread, so its delayed task later runs on the main thread too.
        final Handler handler = new Handler();
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        mIntersticialAd = new InterstitialAd(this);

        //establece el UNIT Id del anuncio
        mIntersticialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        //Carga los anuncios
        mIntersticialAd.loadAd(new AdRequest.Builder().build());
        mIntersticialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                // showInterstitial checks isLoaded, so the ad appears only when loading has really
                // finished.
                showInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int codigoError){
                // Waits 2000 ms before leaving, so the splash stays visible briefly even when no
                // ad arrives.
                handler.postDelayed(() -> {

                    Intent intent = new Intent(Loading.this, Himnos.class);
                    startActivity(intent);
                    Loading.this.finish();
                }, 2000);

            }

            @Override
            public void onAdClosed(){
                // Leaving happens only after the user dismisses the ad.
                Intent intent = new Intent(Loading.this, Himnos.class);
                startActivity(intent);
                Loading.this.finish();
            }
        });


    }

    private InterstitialAd mIntersticialAd;

    //Metodo para mostrar el anuncio
    private void showInterstitial() {
        if(mIntersticialAd.isLoaded()){
            mIntersticialAd.show();
        }
    }

}

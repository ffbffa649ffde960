/*
 * Main search screen. Typing in the search box, or pressing the all button, fills one ListView
 * with hymns from the database; tapping a row opens the hymn screen with its title, text and
 * number passed as Intent extras. Both search paths read the cursor the same way, with columns 0,
 * 1 and 2 taken as number, title and body, and build NewsItem rows for CustomListAdapter. The
 * top-bar images open a Play Store developer page, a share chooser and the options screen, and the
 * action-bar menu item also opens options.
 */
package com.brinora.himnarioadventista;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class Himnos extends AppCompatActivity {

    ClipData clip;
    ClipboardManager clipboard;
    DatabaseAccess_himnario db;
    private static final String TAG = Himnos.class.getSimpleName();
    ListView lista;
    ArrayList lista2;

    String shareBody;
    Intent sharingIntent;

    List<String> item = null;
    List<String> item2 = null;
    private EditText texto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_himnos);

        ImageView moreaps = findViewById(R.id.moreaps_id);
        ImageView compartir = findViewById(R.id.share_id);
        ImageView okpcion = findViewById(R.id.opciones_id);

        moreaps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store listing in whatever app handles the VIEW intent.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
            }
        });

        compartir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a plain-text ACTION_SEND with a fixed invitation and lets the user pick
                // the target app through a chooser.
                sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                shareBody = "Descarga nuestra aplicación 'Himnario  Adventista' Para Android desde https://play.google.com/store/apps/details?id=vys.com.himnarioadventista&hl=es";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Himnario  Adventista");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Compartir Vía..."));
            }
        });

        okpcion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Himnos.this, opciones.class);
                startActivity(intent);
            }
        });

        Button btodos = findViewById(R.id.todos);
        btodos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loads every hymn in _id order, then makes the result list visible, since the
                // list is hidden while the search box is empty.
                buscarTodos();
                ListView lista = findViewById(R.id.listView_resultado_himnos);
                lista.setVisibility(View.VISIBLE);
            }
        });

        texto = findViewById(R.id.busca_himno);
        texto.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {

                final ListView lista = findViewById(R.id.listView_resultado_himnos);

                // Any non-empty text runs a new search on every keystroke; clearing the box only
                // hides the list, so the adapter keeps the last results but they are not shown.
                if (s.length() >= 1) {

                    lista.setVisibility(View.VISIBLE);
                    buscar();

                } else lista.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

    }

    /**
     * Sets a fresh adapter and re-registers the click handler on each call, so the rows always
     * match the latest query.
     */
    private void buscar() {
        ArrayList<NewsItem> mNewsData = getListData();
        final ListView lv = findViewById(R.id.listView_resultado_himnos);
        lv.setAdapter(new CustomListAdapter(this, mNewsData));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped row's NewsItem carries everything the hymn screen needs; its id extra
                // is what mostrar_himno uses to reload the hymn from the database.
                NewsItem newsData = (NewsItem) lv.getItemAtPosition(position);

                Intent intent = new Intent(Himnos.this, mostrar_himno.class);

                intent.putExtra("titulo", newsData.getHeadline());
                intent.putExtra("contenido", newsData.getName());
                intent.putExtra("id", newsData.getid());

                startActivity(intent);

            }
        });
    }

    /**
     * Reads the current search text straight from the EditText, not from the watcher's argument,
     * and turns up to ten matching rows into NewsItems.
     */
    private ArrayList<NewsItem> getListData() {
        Cursor cursorCabecera = null;
        db = new DatabaseAccess_himnario(this);

        Log.e(null, "++++++++++++++BUSCAR");

        EditText nameText = findViewById(R.id.busca_himno);
        String var = nameText.getText().toString();
        cursorCabecera = db.getHimno(var);

        ArrayList<NewsItem> listMockData = new ArrayList<NewsItem>();
        // moveToFirst returns false when nothing matches, which leaves the returned list empty.
        if (cursorCabecera.moveToFirst()) {
            do {


                NewsItem newsData = new NewsItem();
                // The headline joins number and title, e.g. a row with 5 and "Title" gives "5 -
                // Title"; the plain number goes separately into id.
                newsData.setHeadline(cursorCabecera.getString(0) + " - " + cursorCabecera.getString(1));


                newsData.setName(cursorCabecera.getString(2));
                newsData.setid(cursorCabecera.getString(0));

                listMockData.add(newsData);


            } while (cursorCabecera.moveToNext());
        }


        return listMockData;
    }

    /**
     * Shared by the full-list click handler and the menu handler.
     */
    Intent intent;

    private void buscarTodos() {
        ArrayList<NewsItem> mNewsData = getListDataTodos();
        final ListView lv = findViewById(R.id.listView_resultado_himnos);
        lv.setAdapter(new CustomListAdapter(this, mNewsData));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                NewsItem newsData = (NewsItem) lv.getItemAtPosition(position);

                intent = new Intent(Himnos.this, mostrar_himno.class);

                intent.putExtra("titulo", newsData.getHeadline());
                intent.putExtra("contenido", newsData.getName());
                intent.putExtra("id", newsData.getid());

                startActivity(intent);

            }
        });
    }

    /**
     * Same row mapping as getListData, but over the whole table ordered by _id.
     */
    private ArrayList<NewsItem> getListDataTodos() {
        Cursor cursorCabecera = null;
        db = new DatabaseAccess_himnario(this);

        Log.e(null, "++++++++++++++BUSCAR");

        cursorCabecera = db.get_busca_Himno_all();

        ArrayList<NewsItem> listMockData = new ArrayList<NewsItem>();

        if (cursorCabecera.moveToFirst()) {
            do {


                NewsItem newsData = new NewsItem();
                newsData.setHeadline(cursorCabecera.getString(0) + " - " + cursorCabecera.getString(1));


                newsData.setName(cursorCabecera.getString(2));
                newsData.setid(cursorCabecera.getString(0));

                listMockData.add(newsData);


            } while (cursorCabecera.moveToNext());
        }

        return listMockData;

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds one item with id 1, always shown in the action bar, which onOptionsItemSelected
        // handles.
        menu.add(0, 1, 0,("Opciones"))
                .setShowAsActionFlags(
                        MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Item id 1 opens the options screen; any other id falls through to the default handling.
        switch (item.getItemId()) {
            case 1:

                intent = new Intent(Himnos.this, opciones.class);


                startActivity(intent);


                return true;


        }


        return super.onOptionsItemSelected(item);
    }

    private InterstitialAd mIntersticialAd;

    //Metodo para mostrar el anuncio
    private void showInterstitial() {
        // Shows the ad only once it reports as loaded.
        if(mIntersticialAd.isLoaded()){
            mIntersticialAd.show();
        }
    }

}

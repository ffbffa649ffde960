package com.brinora.himnarioadventista;

import android.content.Context;

public class SQLiteAssetHelper {
    public SQLiteAssetHelper(Context context, String name, Object o, int i) {

    }
}

package com.brinora.himnarioadventista;

/**
 * Una fila de la lista de himnos: "numero - titulo", la letra y el numero.
 */
public class NewsItem {
    /**
     * Shown as the row title, e.g. "100 - Castillo fuerte"; id holds the number alone, as "100".
     */
    private String headline;
    private String name;
    private String id;
    private String color;

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getid() {
        return id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public String getcolor() {
        return color;
    }
}

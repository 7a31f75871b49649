package com.velsarex.dudu.Model;

/**
 * One entry of an options picker: the picker shows its title, and the caller reads its id.
 */
public class SelectModel {
    private String title;
    private int id;

    public SelectModel(String title, int id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return title;
    }
}

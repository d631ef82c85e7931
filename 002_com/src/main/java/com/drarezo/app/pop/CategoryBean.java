package com.drarezo.app.pop;

/** A category tab of the app center: its name, the list position of its header, and whether it is the chosen one. */
public class CategoryBean {
    public String name;
    public int position;
    public boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

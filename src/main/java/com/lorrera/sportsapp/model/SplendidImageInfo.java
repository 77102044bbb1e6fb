package com.lorrera.sportsapp.model;

import java.util.List;

/**
 * One gallery row: a folder name (the date) and the paths of its five images.
 */
public class SplendidImageInfo {

    private String splendidDate;
    private List<String> splendidImgae;

    public String getSplendidDate() {
        return splendidDate;
    }

    public void setSplendidDate(String splendidDate) {
        this.splendidDate = splendidDate;
    }

    public List<String> getSplendidImgae() {
        return splendidImgae;
    }

    public void setSplendidImgae(List<String> splendidImgae) {
        this.splendidImgae = splendidImgae;
    }
}

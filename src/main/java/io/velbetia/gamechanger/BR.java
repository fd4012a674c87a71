/*
 * Maps each name to a unique int constant, numbered consecutively from 0 in the names' sort order,
 * so each value is the name's position in this list. Other code can refer to a named slot by a
 * fixed number instead of a string.
 */
package io.velbetia.gamechanger;

public class BR {
    /**
     * The underscore sorts before lowercase letters, so this entry is first and takes 0.
     */
    public static final int _all = 0;
    public static final int broadcastInfo = 1;
    public static final int club = 2;
    public static final int darkMode = 3;
    public static final int darkText = 4;
    public static final int directionUp = 5;
    public static final int event = 6;
    public static final int fixture = 7;
    /**
     * The numbered variants follow their base name, fixture, and take 8 to 10.
     */
    public static final int fixture_2 = 8;
    public static final int fixture_3 = 9;
    public static final int fixture_4 = 10;
    public static final int formation = 11;
    public static final int headerText = 12;
    public static final int headerTextItalic = 13;
    public static final int inCarousel = 14;
    public static final int index = 15;
    public static final int landscape = 16;
    public static final int largeText = 17;
    public static final int lineupPrediction = 18;
    public static final int match = 19;
    public static final int message = 20;
    public static final int news = 21;
    public static final int player = 22;
    public static final int promo = 23;
    public static final int scorePrediction = 24;
    public static final int showBackButton = 25;
    public static final int showingForm = 26;
    public static final int streamActive = 27;
    public static final int tableData = 28;
    public static final int team = 29;
    public static final int teamID = 30;
    public static final int teamStanding = 31;
    public static final int title = 32;
    public static final int video = 33;
    /**
     * The last entry gets 34, so the 35 constants cover 0 to 34 with no gaps.
     */
    public static final int videoData = 34;
}

/*
 * Plain public-field holder for one track's identifiers, naming, ordering and classification data,
 * with no behaviour of its own.
 */
package com.soldetra;

public class MusicData {
    public String id;
    public String name;
    public String fraction;
    public int order;
    public int type;
    public int grade;
    public String artistName;
    public String albumTitle;
    public String musicTitle;
}

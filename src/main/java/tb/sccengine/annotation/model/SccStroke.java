package tb.sccengine.annotation.model;

import java.util.ArrayList;

/**
 * A stroke as members share it: its points in unscaled board pixels, its id and the uid of the
 * member who drew it. id and uidOwner together name the stroke.
 */
public class SccStroke {
    public int id;
    public int uidOwner;
    public ArrayList<SccPointTrack> points = new ArrayList<>();

    public SccStroke() {
    }
}

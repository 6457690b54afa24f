package shared.ads.core.data.remote.model;

/**
 * One ad as the server describes it: id, type of click target (tp), click target (du) and image
 * (bg).
 */
public class AdInfo {
    public String id;
    public String tp;
    public String du;
    public String bg;
}

package watch.richface.shared.json;

/**
 * A watch face of the maker's, as the server lists it.
 */
public class Watch {
    private String name;
    private String packageName;
    private String gpUrl;
    private String imageUrl;
    private String imageUrlSmall;

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getGpUrl() {
        return gpUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageUrlSmall() {
        return imageUrlSmall;
    }
}

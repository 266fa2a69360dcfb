// Stand-in for the ribragimov interceptingwebview library: a review read out of an intercepted body.
package com.ribragimov.interceptingwebview.review;

public class ReviewParsedData {
    private final String id;
    private final String name;
    private final String rating;
    private final String text;
    private final String link;
    private final String imageUrl;

    ReviewParsedData(String id, String name, String rating, String text, String link, String imageUrl) {
        this.id = id;
        this.name = name;
        this.rating = rating;
        this.text = text;
        this.link = link;
        this.imageUrl = imageUrl;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getRating() { return rating; }
    public String getText() { return text; }
    public String getLink() { return link; }
    public String getImageUrl() { return imageUrl; }
}

/*
 * Plain public-field holder for one goods record: ids, two integer prices, name, summary, category
 * numbers and a contents flag.
 */
package com.android.tiku.architect.model;

public class GoodDetails {
    public int goods_id;
    public int category_id;
    public int old_price;
    public int price;
    public String name;
    public String summary;
    public int first_category;
    public int second_category;
    public boolean have_contents;
}

/*
 * Describes one search word with an int _id, a time string and a flag. The word-only constructors
 * stamp the time as the current epoch milliseconds written as decimal text, while the
 * four-argument constructor stores every value as given.
 */
package com.valvitec.consumer.searchcommodity.bean;

public class NearSearchWord {

    private int _id;
    private String word;
    private String time;
    private String flag;

    public NearSearchWord(int _id, String word, String time, String flag) {
        this._id = _id;
        this.word = word;
        this.time = time;
        this.flag = flag;
    }

    public NearSearchWord() {
    }

    /** 只有关键词，时间为当前时间 */
    public NearSearchWord(String word) {
        this(word, null);
    }

    public NearSearchWord(String word, String flag) {
        this.word = word;
        this.flag = flag;
        // Example: a clock at 1500 ms since the epoch stores time as "1500"; _id keeps its default
        // 0 on this path.
        this.time = System.currentTimeMillis() + "";

    }

    public String getFlag() {
        return flag;
    }

    public String getTime() {
        return time;
    }

    public String getWord() {
        return word;
    }

    public int get_id() {
        return _id;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}

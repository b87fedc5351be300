/*
 * Holds one question together with its nested Topic entries, each of which holds its own Option
 * entries, and lets all three pass between Android components as Parcelables. A Question owns a
 * list of Topic objects, and each Topic owns a list of Option objects. Writing a Question writes
 * its topics in turn, and each topic writes its options. Each class reads its fields back in
 * exactly the order it wrote them, because a Parcel is a flat stream without field names. Rich
 * media lists and content proxies are carried through Parcel's generic list and Serializable
 * paths.
 */
package com.android.tiku.architect.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Question implements Parcelable {
    public String title;
    public int qtype;
    public int first_category;
    public int second_category;
    public String category_id;
    public int qlevel;
    public float score;
    public int is_multi;
    public long sch_id;
    public int state;
    public String pic;
    public String mp3;
    public String video;
    public String file;
    public List<RichText> pics;
    public List<RichText> mp3s;
    public List<RichText> videos;
    public List<RichText> files;
    /**
     * Starts as an empty list, but unparcelling assigns whatever createTypedArrayList returns, and
     * that is null when a null list was written.
     */
    public List<Topic> topic_list = new ArrayList<>();
    public int create_by;
    public int update_by;
    public String del_flag;
    public long id;
    public boolean is_new_record;
    public String content;
    public ContentProxy contentProxy;

    /**
     * A nested entry of a question with its own type, score, content, answer and analysis text,
     * and a list of Option entries. It is parcelled field by field like its parent.
     */
    public static class Topic implements Parcelable {
        public long q_id;
        public int seq;
        public int qtype;
        public int score_rule;
        public float score;
        public String content;
        public ContentProxy contentProxy;
        public String answer_option;
        public String analysis_text;
        public ContentProxy answerProxy,analysisTextProxy;
        public List<Option> option_list = new ArrayList<>();
        public String del_flag;
        public long id;
        public boolean is_new_record;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here is the read order of the Parcel constructor below. Inserting,
            // removing or reordering a field on only one side shifts every later read and corrupts
            // the object.
            dest.writeLong(this.q_id);
            dest.writeInt(this.seq);
            dest.writeInt(this.qtype);
            dest.writeInt(this.score_rule);
            dest.writeFloat(this.score);
            dest.writeString(this.content);
            // writeSerializable needs ContentProxy to be Serializable. It is read back with a
            // cast, so a different stored type would fail with ClassCastException.
            dest.writeSerializable(this.contentProxy);
            dest.writeString(this.answer_option);
            dest.writeString(this.analysis_text);
            // Elements go through Parcel's generic value writing, so each Option is stored with
            // its class name and read back using Option's class loader.
            dest.writeList(this.option_list);
            dest.writeString(this.del_flag);
            dest.writeLong(this.id);
            // The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
            // non-zero byte as true.
            dest.writeByte(this.is_new_record ? (byte) 1 : (byte) 0);
        }

        public Topic() {
        }

        protected Topic(Parcel in) {
            this.q_id = in.readLong();
            this.seq = in.readInt();
            this.qtype = in.readInt();
            this.score_rule = in.readInt();
            this.score = in.readFloat();
            this.content = in.readString();
            this.contentProxy = (ContentProxy) in.readSerializable();
            this.answer_option = in.readString();
            this.analysis_text = in.readString();
            // A fresh list is created before readList fills it, so option_list is never null after
            // unparcelling.
            this.option_list = new ArrayList<>();
            in.readList(this.option_list, Option.class.getClassLoader());
            this.del_flag = in.readString();
            this.id = in.readLong();
            this.is_new_record = in.readByte() != 0;
        }

        /**
         * Android looks up this static CREATOR to rebuild Topic instances, for example when
         * Question reads its topic_list with createTypedArrayList.
         */
        public static final Creator<Topic> CREATOR = new Creator<Topic>() {
            @Override
            public Topic createFromParcel(Parcel source) {
                return new Topic(source);
            }

            @Override
            public Topic[] newArray(int size) {
                return new Topic[size];
            }
        };
    }

    /**
     * One answer option of a Topic, whose seq is a String and score_prop an int. It is parcelled
     * in the same fixed field order in which it is read.
     */
    public static class Option implements Parcelable {
        public long t_id;
        public String seq;
        public String content;
        public ContentProxy contentProxy;
        public int score_prop;
        public String del_flag;
        public long id;
        public boolean is_new_record;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.t_id);
            dest.writeString(this.seq);
            dest.writeString(this.content);
            dest.writeSerializable(this.contentProxy);
            dest.writeInt(this.score_prop);
            dest.writeString(this.del_flag);
            dest.writeLong(this.id);
            dest.writeByte(this.is_new_record ? (byte) 1 : (byte) 0);
        }

        public Option() {
        }

        /**
         * Reads the eight fields in the order writeToParcel wrote them.
         */
        protected Option(Parcel in) {
            this.t_id = in.readLong();
            this.seq = in.readString();
            this.content = in.readString();
            this.contentProxy = (ContentProxy) in.readSerializable();
            this.score_prop = in.readInt();
            this.del_flag = in.readString();
            this.id = in.readLong();
            this.is_new_record = in.readByte() != 0;
        }

        public static final Creator<Option> CREATOR = new Creator<Option>() {
            @Override
            public Option createFromParcel(Parcel source) {
                return new Option(source);
            }

            @Override
            public Option[] newArray(int size) {
                return new Option[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.qtype);
        dest.writeInt(this.first_category);
        dest.writeInt(this.second_category);
        dest.writeString(this.category_id);
        dest.writeInt(this.qlevel);
        dest.writeFloat(this.score);
        dest.writeInt(this.is_multi);
        dest.writeLong(this.sch_id);
        dest.writeInt(this.state);
        dest.writeString(this.pic);
        dest.writeString(this.mp3);
        dest.writeString(this.video);
        dest.writeString(this.file);
        // Each RichText list is written generically and read with readArrayList using RichText's
        // class loader. That returns a new ArrayList, or null when a null list was written.
        dest.writeList(this.pics);
        dest.writeList(this.mp3s);
        dest.writeList(this.videos);
        dest.writeList(this.files);
        // Topics are written as a typed list, so no class name is stored per element, and the
        // reader must use Topic.CREATOR to match.
        dest.writeTypedList(this.topic_list);
        dest.writeInt(this.create_by);
        dest.writeInt(this.update_by);
        dest.writeString(this.del_flag);
        dest.writeLong(this.id);
        dest.writeByte(this.is_new_record ? (byte) 1 : (byte) 0);
        dest.writeString(this.content);
        dest.writeSerializable(this.contentProxy);
    }

    public Question() {
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them, ending with content and
     * contentProxy.
     */
    protected Question(Parcel in) {
        this.title = in.readString();
        this.qtype = in.readInt();
        this.first_category = in.readInt();
        this.second_category = in.readInt();
        this.category_id = in.readString();
        this.qlevel = in.readInt();
        this.score = in.readFloat();
        this.is_multi = in.readInt();
        this.sch_id = in.readLong();
        this.state = in.readInt();
        this.pic = in.readString();
        this.mp3 = in.readString();
        this.video = in.readString();
        this.file = in.readString();
        this.pics = in.readArrayList(RichText.class.getClassLoader());
        this.mp3s = in.readArrayList(RichText.class.getClassLoader());
        this.videos = in.readArrayList(RichText.class.getClassLoader());
        this.files = in.readArrayList(RichText.class.getClassLoader());
        this.topic_list = in.createTypedArrayList(Topic.CREATOR);
        this.create_by = in.readInt();
        this.update_by = in.readInt();
        this.del_flag = in.readString();
        this.id = in.readLong();
        this.is_new_record = in.readByte() != 0;
        this.content = in.readString();
        this.contentProxy = (ContentProxy) in.readSerializable();
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel source) {
            return new Question(source);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}

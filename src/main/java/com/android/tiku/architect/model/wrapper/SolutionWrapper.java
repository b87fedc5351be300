/*
 * Bundles one question's id, title, type, content and media, its nested topics, maps of answers
 * and statistics keyed by long ids, and related knowledge points into one Parcelable. index and
 * total travel with it as plain ints. writeToParcel and the Parcel constructor must keep the same
 * field order, because values are read back by position.
 */
package com.android.tiku.architect.model.wrapper;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.tiku.architect.model.ContentProxy;
import com.android.tiku.architect.model.KnowledgePoint;
import com.android.tiku.architect.model.KnowledgesProxy;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.RichText;
import com.android.tiku.architect.model.TopicAnswer;
import com.android.tiku.architect.model.UserQuestionAnswerStatistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SolutionWrapper implements Parcelable {
    public long qId;
    public String title;
    public int qtype;
    public String content;
    public ContentProxy mContentProxy;
    public int is_multi;
    public int index, total;
    public List<RichText> pic;
    public List<RichText> mp3;
    public List<RichText> video;
    public List<RichText> file;
    public List<Question.Topic> topics;

    /**
     * Keyed by a long id. writeMap stores each key and value through Parcel's generic value
     * writing, so TopicAnswer must be a type that path can write.
     */
    public HashMap<Long, TopicAnswer> topicAnswers;

    public HashMap<Long, UserQuestionAnswerStatistics> statistics;

    public List<KnowledgePoint> knowledges;
    public KnowledgesProxy knowledgesProxy;

    public boolean showSolution;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.qId);
        dest.writeString(this.title);
        dest.writeInt(this.qtype);
        dest.writeString(this.content);
        dest.writeSerializable(this.mContentProxy);
        dest.writeInt(this.is_multi);
        dest.writeInt(this.index);
        dest.writeInt(this.total);
        dest.writeList(this.pic);
        dest.writeList(this.mp3);
        dest.writeList(this.video);
        dest.writeList(this.file);
        // Topics reuse Question.Topic's own parcel format and its CREATOR.
        dest.writeTypedList(this.topics);
        dest.writeMap(this.topicAnswers);
        dest.writeMap(this.statistics);
        dest.writeList(this.knowledges);
        dest.writeSerializable(this.knowledgesProxy);
    }

    public SolutionWrapper() {
    }

    protected SolutionWrapper(Parcel in) {
        this.qId = in.readLong();
        this.title = in.readString();
        this.qtype = in.readInt();
        this.content = in.readString();
        this.mContentProxy = (ContentProxy) in.readSerializable();
        this.is_multi = in.readInt();
        this.index = in.readInt();
        this.total = in.readInt();
        this.pic = in.readArrayList(RichText.class.getClassLoader());
        this.mp3 = in.readArrayList(RichText.class.getClassLoader());
        this.video = in.readArrayList(RichText.class.getClassLoader());
        this.file = in.readArrayList(RichText.class.getClassLoader());
        // createTypedArrayList returns null if a null topics list was written.
        this.topics = in.createTypedArrayList(Question.Topic.CREATOR);
        this.topicAnswers = in.readHashMap(HashMap.class.getClassLoader());
        this.statistics = in.readHashMap(HashMap.class.getClassLoader());
        // knowledges is always a new list here, filled by readList, so it is never null after
        // unparcelling, unlike the RichText lists read above.
        this.knowledges = new ArrayList<>();
        in.readList(this.knowledges, KnowledgePoint.class.getClassLoader());
        this.knowledgesProxy = (KnowledgesProxy) in.readSerializable();
    }

    public static final Creator<SolutionWrapper> CREATOR = new Creator<SolutionWrapper>() {
        @Override
        public SolutionWrapper createFromParcel(Parcel source) {
            return new SolutionWrapper(source);
        }

        @Override
        public SolutionWrapper[] newArray(int size) {
            return new SolutionWrapper[size];
        }
    };
}

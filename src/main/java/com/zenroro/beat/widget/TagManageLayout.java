/*
 * Lets the user pick tags in a four-column grid and type new ones, keeping button-added tags in a
 * local cache file. init loads the cached tags, or the built-in names when none load, clears their
 * checked flags and gives a copy to a TagAdapter; tapping a cell toggles that Tag's flag. The add
 * button validates the text, appends a new Tag to init's local list and to the adapter, then saves
 * the local list. addTag and addTags append only to the adapter and mTagList, and the checked and
 * unchecked getters read the adapter's data.
 */
package com.zenroro.beat.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kongzue.dialogx.dialogs.PopTip;
import com.zenroro.beat.R;
import com.zenroro.beat.network.GSONHelper;
import com.zenroro.beat.utils.CommonHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TagManageLayout extends FrameLayout {
    private static final String TAG_CACHE_FILE_NAME = "_TAG_CACHE_FILE.DAT";
    private TagAdapter mTagAdapter;
    //默认标签集
    private static String[] TAGS = {"旅游", "好厨艺", "时尚达人", "美食达人", "美妆达人", "话痨", "DIY", "空中飞人"};
    /**
     * Holds only strings given to addTag and addTags, untrimmed and in call order; cached and
     * button-added tags never appear here.
     */
    private List<String> mTagList = new ArrayList<>();


    public TagManageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's views to this frame, so the
        // findViewById calls in init can find recyclerView, editText and button.
        LayoutInflater.from(context).inflate(R.layout.custome_tag_manage, this);
        init();
    }

    public TagManageLayout(@NonNull Context context) {
        this(context,null);
    }

    public TagManageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    private void init() {

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        EditText editText = findViewById(R.id.editText);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        // A null read yields an empty list, which then gets the default names; with no cache file
        // the grid starts with the eight built-in tags.
        List<Tag> tags = loadCacheTags();
        if (tags.isEmpty()){
            //默认标签
            for (String tag: TAGS) {
                tags.add(new Tag(false, tag));
            }
        }else {
            //初始化显示都是不选中的
            for (Tag tag: tags) {
                tag.setChecked(false);
            }
        }

        // The adapter gets a copy, so tags from addTag and addTags sit only in the adapter.
        mTagAdapter = new TagAdapter(R.layout.custom_adapterr_tag, new ArrayList<>(tags));
        mTagAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes the adapter's data, which includes tags from addTag and
                // addTags; notifyDataSetChanged rebinds every cell so convert repaints the toggled
                // one.
                Tag item = mTagAdapter.getData().get(position);
                item.setChecked(!item.isChecked());
                mTagAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(this.mTagAdapter);
        findViewById(R.id.button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                String s = editText.getText().toString().trim();
                if (s.length() == 0){
                    PopTip.show("请输入");
                    return;
                }
                // Length counts UTF-16 chars after trim: "美食" has 2 and passes, "a" gets the 2–6
                // prompt, and so does a seven-char entry.
                if (s.length()>=2&&s.length()<=6){
                    // The match is exact and covers the loaded or default tags plus earlier button
                    // additions, not names added through addTag or addTags.
                    for (Tag item:tags) {
                        if (s.equals(item.getTagName())){
                            PopTip.show("已存在该标签");
                            return;
                        }
                    }

                    //添加标签
                    Tag tag = new Tag(false,s);
                    tags.add(tag);
                    // Added to the adapter too, next to the tags from addTag and addTags. Both
                    // lists hold the same Tag objects, so checked state is shared.
                    List<Tag> cTags = new ArrayList<>(tags);

                    mTagAdapter.addData(tag);

                    // When the cache was empty, the default names are in this list too, so after
                    // the first addition they are saved and later loaded back as cached tags.
                    saveTags(cTags);
                    editText.setText(null);
                }else {
                    PopTip.show("个性标签2-6个字");
                }
            }
        });
    }

    public List<String> getTagList() {
        return mTagList;
    }

    /**
     * get all checked tags
     */
    public List<String> getCheckedTagList() {
        List<String> list = new ArrayList<>();
        for (Tag tag:mTagAdapter.getData()) {
            if (tag.isChecked()){
                list.add(tag.getTagName());
            }
        }
        return list;
    }

    /**
     * Reads the adapter's data, so the result covers every shown unchecked tag in grid order.
     */
    public List<String> getUnCheckedTagList() {
        List<String> list = new ArrayList<>();
        for (Tag tag:mTagAdapter.getData()) {
            if (!tag.isChecked()){
                list.add(tag.getTagName());
            }
        }
        return list;
    }

    public void addTag(String item) {
        // Blank or whitespace-only input is ignored; other input is kept as given, untrimmed, with
        // no duplicate check.
        if (item == null || item.trim().length() == 0) return;
        mTagList.add(item);
        update(Collections.singletonList(item));
    }

    public void addTags(List<String> list) {
        // Entries are not checked one by one, so a null or blank item in the list is appended as
        // it is.
        if (list == null || list.isEmpty()) return;
        mTagList.addAll(list);
        update(list);
    }

    private void update(List<String> list) {
        if (list == null || list.isEmpty()) return;
        // Each name becomes an unchecked Tag, and one addData call appends them all after the
        // current cells.
        List<Tag> tagList = new ArrayList<>();
        for (String tag : list) {
            tagList.add(new Tag(false, tag));
        }
        mTagAdapter.addData(tagList);
    }

    /**
     * Name plus checked flag for one grid cell; also the element type written to and read back
     * from the cache file.
     */
    static class Tag {
        private boolean checked;
        private String tagName;

        public Tag(boolean checked, String tagName) {
            this.checked = checked;
            this.tagName = tagName;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }

    private static class TagAdapter extends BaseQuickAdapter<Tag, BaseViewHolder> {

        public TagAdapter(int layoutResId, @Nullable List<Tag> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder baseViewHolder, Tag tag) {
            // Checked cells get white text and the selected state on the text view, so
            // state-dependent drawables in the item layout can follow; unchecked cells get black
            // text.
            baseViewHolder.setText(R.id.tagText, tag.getTagName()).setTextColor(R.id.tagText, tag.isChecked() ? Color.WHITE : Color.BLACK);
            baseViewHolder.getView(R.id.tagText).setSelected(tag.isChecked());
        }
    }


    //load and save local custom tags
    private List<Tag> loadCacheTags(){
        Object read = CommonHelper.read(TAG_CACHE_FILE_NAME);
        // A null read means nothing is cached, and the new list lets init add the default names;
        // otherwise the stored value's string form is parsed as a list of Tag.
        if (read == null) return new ArrayList<>();
        return GSONHelper.convertList(read.toString(),Tag.class);
    }

    private void saveTags(List<Tag> list){
        // An empty list writes nothing, so the file keeps its last content.
        if (list == null || list.isEmpty()) return;
        CommonHelper.write(GSONHelper.toJSONString(list),TAG_CACHE_FILE_NAME);
    }
}

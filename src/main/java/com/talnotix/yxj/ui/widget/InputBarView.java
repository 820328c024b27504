/*
 * A chat-style input bar: a text field with face, keyboard, add and send buttons, a camera and
 * photo chooser panel, and a paged face panel. initView splits the face list into pages of
 * ITEMS_PER_PAGE, builds one four-column grid per page in the ViewPager, and adds one indicator
 * dot per page. The helper classes share facePages, pointViews, faceGroups and currentPage through
 * package access: FacePageListener updates currentPage and the dots, and FaceItemClickListener
 * reads them to insert a face code. Button actions go to the InputBarListener, while face deletion
 * is handled here.
 */
package com.talnotix.yxj.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnotix.yxj.R;
import com.talnotix.yxj.util.AppUtils;
import com.talnotix.yxj.util.FaceData;

import java.util.ArrayList;
import java.util.List;

public class InputBarView extends FrameLayout implements View.OnClickListener,
        View.OnTouchListener, TextView.OnEditorActionListener {

    /**
     * Public and not final, so changing it before a bar is built changes that bar's paging, while
     * the grids keep four columns.
     */
    public static int ITEMS_PER_PAGE = 8;
    private EditText inputEdit;
    private ImageView faceBtn;
    private ImageView keyboardBtn;
    private ImageView addBtn;
    private InputBarListener listener;
    private View topLine;
    private View bottomLine;
    private LinearLayout chooseView;
    private LinearLayout facePoints;
    private RelativeLayout faceView;
    private ViewPager facePager;
    ArrayList<View> facePages;
    ArrayList<ImageView> pointViews;
    private List<FaceItem> faceList;
    List<List<FaceItem>> faceGroups;
    /**
     * Written by FacePageListener and read by FaceItemClickListener to pick the tapped face's
     * group.
     */
    int currentPage = 0;

    public InputBarView(Context context) {
        super(context);
        initView();
    }

    private List<FaceItem> getFacePage(int index) {

        // Example: with 20 faces, index 2 gives from 16 and to 24, clamped to 20, so the page
        // holds 4 items copied into a new list.
        int from = index * ITEMS_PER_PAGE;
        int to = from + ITEMS_PER_PAGE;
        if (to > faceList.size()) {
            to = faceList.size();
        }
        List<FaceItem> results = new ArrayList<FaceItem>();
        results.addAll(faceList.subList(from, to));
        return results;
    }

    private void initView() {

        // Must come first, because createFacePages reads faceGroups and createPointViews reads
        // facePages, so these three calls keep this order.
        loadFaces();
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.input_bar, null);
        addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        topLine = view.findViewById(R.id.input_bar_top_line);
        bottomLine = view.findViewById(R.id.input_bar_bottom_line);
        faceBtn = (ImageView) view.findViewById(R.id.input_bar_face_btn);
        faceBtn.setOnClickListener(this);
        keyboardBtn = (ImageView) view.findViewById(R.id.input_bar_keyboard_btn);
        keyboardBtn.setOnClickListener(this);
        addBtn = (ImageView) view.findViewById(R.id.input_bar_add_btn);
        addBtn.setOnClickListener(this);
        inputEdit = (EditText) view.findViewById(R.id.input_bar_input_view);
        inputEdit.setOnEditorActionListener(this);
        inputEdit.setOnTouchListener(this);
        chooseView = (LinearLayout) view.findViewById(
                R.id.input_bar_cchooseview);
        faceView = (RelativeLayout) view.findViewById(R.id.input_bar_faceview);

        facePager = (ViewPager) view.findViewById(R.id.vp_faceview);
        facePoints = (LinearLayout) view.findViewById(R.id.faceview_point);
        facePager.setOnPageChangeListener(new FacePageListener(this));
        createFacePages();
        createPointViews();
        view.findViewById(R.id.input_bar_send_btn).setOnClickListener(this);
        view.findViewById(R.id.chooseview_camera).setOnClickListener(this);
        view.findViewById(R.id.chooseview_photos).setOnClickListener(this);
        view.findViewById(R.id.face_del).setOnClickListener(this);
        view.findViewById(R.id.face_send).setOnClickListener(this);
        // Both divider lines start hidden until a caller turns them on.
        setTopLineVisible(false);
        setBottomLineVisible(false);

    }

    private void createPointViews() {
        pointViews = new ArrayList<ImageView>();
        // One dot per face page, and only the first starts as face_point, matching currentPage 0.
        // The sizes and margins are raw pixel values.
        for (int x = 0; x < facePages.size(); ++x) {
            ImageView img = new ImageView(getContext());
            img.setBackgroundResource(R.drawable.face_point_h);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            lp.leftMargin = 10;
            lp.rightMargin = 10;
            lp.width = 16;
            lp.height = 16;
            facePoints.addView(img, lp);
            if (x == 0) {
                img.setBackgroundResource(R.drawable.face_point);
            }
            pointViews.add(img);
        }
    }

    private void loadFaces() {
        // faceList refers to the shared FaceData.faces list itself.
        faceList = FaceData.faces;
        int pages;
        // Ceiling division: 16 faces give 2 pages, 20 give 2 + 1 = 3, and an empty list gives 0
        // pages and no grids.
        if (faceList.size() % ITEMS_PER_PAGE == 0) {
            pages = (faceList.size() / ITEMS_PER_PAGE);
        } else {
            pages = (faceList.size() / ITEMS_PER_PAGE + 1);
        }
        faceGroups = new ArrayList<List<FaceItem>>();
        for (int i = 0; i < pages; i++) {
            // 创建并填充每页中的表情。
            faceGroups.add(getFacePage(i));
        }
    }

    private void createFacePages() {
        facePages = new ArrayList<View>();
        // With eight items per page, four columns give two rows in each grid.
        for (int i = 0; i < faceGroups.size(); i++) {

            GridView gridView = new GridView(getContext());
            // 把表情集合传给Adapter。
            FaceGridAdapter faceAdapter = new FaceGridAdapter(this, faceGroups.get(i));
            gridView.setAdapter(faceAdapter);
            // 每行4个。
            gridView.setNumColumns(4);
            gridView.setBackgroundColor(Color.TRANSPARENT);
            gridView.setHorizontalSpacing(10);
            gridView.setVerticalSpacing(10);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(Color.TRANSPARENT);
            gridView.setPadding(10, 10, 10, 10);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);
            // Each listener finds the tapped face through currentPage, not through this grid's own
            // group.
            gridView.setOnItemClickListener(new FaceItemClickListener(this));
            facePages.add(gridView);
        }

        facePager.setAdapter(new FacePagerAdapter(this, facePages));
    }

    public void setTopLineVisible(boolean v) {
        topLine.setVisibility(v ? VISIBLE : GONE);
    }

    public void setBottomLineVisible(boolean v) {
        bottomLine.setVisibility(v ? VISIBLE : GONE);
    }

    /**
     * Used by FaceItemClickListener to insert face codes and by the delete logic below.
     */
    public EditText getInputView() {
        return inputEdit;
    }

    @Override
    public void onClick(View v) {
        // Every branch except face_del needs a listener, and without one those taps do nothing.
        switch (v.getId()) {
        case R.id.input_bar_face_btn:
            if (listener != null) {
                // The face panel appears 300 ms later through this thread's Handler, after
                // onFaceClick has already run.
                new Handler().postDelayed(new ShowFaceRunnable(this), 300);
                listener.onFaceClick(this);
            }
            break;
        case R.id.input_bar_keyboard_btn:
            if (listener != null) {
                // Focus moves to the text field before the listener is told.
                getInputView().requestFocus();
                listener.onKeyboardClick(this);
            }
            break;
        case R.id.input_bar_add_btn:
            if (listener != null) {
                listener.onAddClick(this);
            }
            break;
        case R.id.input_bar_send_btn:
        // The bar's send button and the face panel's send button act the same.
        case R.id.face_send:
            if (listener != null) {
                listener.onSendClick(this);
            }
            break;
        case R.id.chooseview_photos:
            if (listener != null) {
                listener.onPhotoClick();
            }
            break;
        case R.id.chooseview_camera:
            if (listener != null) {
                listener.onCameraClick();
            }
            break;
        // Deletes one character, or a whole bracketed face code when the character before the
        // caret is "]". Example: in "hi[smile]" with the caret at 9, lastIndexOf("[") finds 2 and
        // characters 2 to 9 are removed, leaving "hi". Empty text, or a caret at 0 or below,
        // deletes nothing.
        case R.id.face_del:
            String txt = getInputView().getText().toString();
            if (txt.length() > 0) {
                int caret = getInputView().getSelectionStart();
                if (caret > 0) {
                    String prevChar = txt.substring(caret - 1, caret);
                    if ("]".equals(prevChar)) {
                        // Only the text before the caret is searched, so a "[" after the caret is
                        // never chosen.
                        txt = txt.substring(0, caret);
                        int i = txt.lastIndexOf("[");
                        // A lone "]" without an opening "[" is removed as a single character.
                        getInputView().getText().delete(i >= 0 ? i : caret - 1, caret);
                    } else {
                        getInputView().getText().delete(caret - 1, caret);
                    }
                }
            }
            break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only an Enter key-down event sends and is consumed; the Enter key-up and editor actions
        // that arrive with a null event return false.
        boolean handle = false;
        if (event != null) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    handle = true;
                    if (listener != null) {
                        listener.onSendClick(this);
                    }
                }
            }
        }
        
        return handle;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When the finger lifts, the bar switches to keyboard mode: the chooser, face panel and
        // add button hide, the keyboard shows, and the face button replaces the keyboard button.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setChooseViewVisible(false);
            setFaceViewVisible(false);
            setAddBtnVisible(false);
            AppUtils.showKeyboard(getContext(), getInputView());
            setFaceBtnVisible(true);
            setKeyBoardBtnVisible(false);
            if (listener != null) {
                listener.onInputTouched(this);
            }
        }
        // Returning false leaves the touch to the EditText, so caret placement and focus still
        // work.
        return false;
    }


    public void setAddBtnVisible(boolean v) {
        addBtn.setVisibility(v ? VISIBLE : GONE);
    }

    public void setChooseViewVisible(boolean v) {
        chooseView.setVisibility(v ? VISIBLE : GONE);
    }

    public void setFaceBtnVisible(boolean v) {
        faceBtn.setVisibility(v ? VISIBLE : GONE);
    }

    public void setFaceViewVisible(boolean v) {
        faceView.setVisibility(v ? VISIBLE : GONE);
    }

    /**
     * With a null listener, face deletion and the touch-driven switch to keyboard mode still work,
     * but the other buttons do nothing.
     */
    public void setInputBarListener(InputBarListener listener) {
        this.listener = listener;
    }

    public void setKeyBoardBtnVisible(boolean v) {
        keyboardBtn.setVisibility(v ? VISIBLE : GONE);
    }

}

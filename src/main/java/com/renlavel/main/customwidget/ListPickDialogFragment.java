/*
 * Shows a list of string options in a full-width dialog at the bottom of the screen, with a cancel
 * row. Title and options come from the constructor, and onCreate replaces null options with an
 * empty array. onCreateView builds one text row per option, and onViewCreated colours the preset
 * selected index. Tapping an option reports its position to the item listener and dismisses; the
 * cancel row or the back key notifies the cancel listener. The show overloads set internal display
 * flags by reflection before adding the fragment in a transaction.
 */
package com.renlavel.main.customwidget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renlavel.google.android.R;
import com.Player.Core.Utils.LogUtil;
import com.renlavel.main.tools.DensityUtil;

import java.lang.reflect.Field;

/**底部弹出的选项列表对话框
 */
public class ListPickDialogFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {
    private String title;
    private String[] items;
    /**
     * -1 means nothing is selected; highlightItem then colours no row, because its TextView
     * counter never equals -1.
     */
    private int selectedIndex = -1;
    private ListPickDialogFragment.ItemListener itemListener;
    private ListPickDialogFragment.CancelListener cancelListener;
    private LinearLayout itemContainer;
    /**
     * When false, highlightItem leaves every row in its default colour.
     */
    private boolean highlightEnabled = true;

    public ListPickDialogFragment() {
    }

    /**
     * Title and items live only in fields, so a fragment built through the empty constructor shows
     * no title row and no options.
     */
    @SuppressLint("ValidFragment")
    public ListPickDialogFragment(String title, String... items) {
        this.title = title;
        this.items = items;
    }

    /**
     * 通过反射设置字段值
     */
    private void setFieldReflectively(String fieldName, Object obj, Object val) {
        // Any lookup or access failure is printed and ignored, and show carries on with that flag
        // unchanged.
        try{
            Field field = obj.getClass().getDeclaredField(fieldName) ;
            field.setAccessible(true);
            field.set(obj,val);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only TextView children are counted, so the divider Views are skipped. With items A, B, C the
     * container holds A, line, B, line, C, and index 2 matches child 4.
     */
    private void highlightItem(int index) {
        if (highlightEnabled) {
            LogUtil.log("llItemView.getChildCount(): " + itemContainer.getChildCount());
            int textViewIndex = 0;
            for (int i = 0; i < itemContainer.getChildCount(); i++) {
                View childView = itemContainer.getChildAt(i);
                if (childView instanceof TextView) {
                    if (textViewIndex == index) {
                        ((TextView) childView).setTextColor(getResources().getColor(R.color.cv));
                    } else {
                        ((TextView) childView).setTextColor(getResources().getColor(R.color.at));
                    }
                    textViewIndex ++;
                }
            }
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists by now, so its window can be stretched to the full screen width at the
        // bottom, with its height fitted to the content.
        Window window = requireDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        requireDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Only the key-up of Back is reported, so one press calls onCancel once rather
                // than for both the down and the up event.
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }
                // Returning false lets the dialog still handle Back and cancel itself.
                return false;
            }
        });
        // Taps outside do not close the dialog, so it closes only through a row, the cancel row or
        // Back.
        requireDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the option loop in onCreateView working when the empty constructor was used.
        if (items == null) {
            items = new String[0];
        }
        // 1: 无标题样式
        setStyle(1, R.style.rz);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.log("onCreateView");
        View view = inflater.inflate(R.layout.b4, container, false);
        TextView tvTitle = view.findViewById(R.id.a03);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        TextView tvCancel = view.findViewById(R.id.cr);
        tvCancel.setText(R.string.bh);
        tvCancel.setOnClickListener(this);
        itemContainer = view.findViewById(R.id.qs);

        for (int i = 0; i < items.length; i++) {
            final TextView item = new TextView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            item.setText(items[i]);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(16);
            int padding = getContext().getResources().getDimensionPixelSize(R.dimen.dl);
            item.setPadding(padding, padding, padding, padding);
            item.setTextColor(getContext().getResources().getColor(R.color.at));
            // The tag holds the option's position, which the click handler reads back.
            item.setTag(i);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int pos = (int) item.getTag();
                    // An item listener must be set before any row is tapped; it receives the
                    // position before the dialog closes.
                    itemListener.onItemSelected(pos);
                    dismiss();
                    highlightItem(pos);
                }
            });
            // 添加选项及分割线
            itemContainer.addView(item, layoutParams);
            // n options get n-1 dividers, each one dp tall, placed only between rows.
            if (i < items.length - 1) {
                View hl = new View(getContext());
                LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getContext(), 1.0f));
                hl.setBackgroundColor(getContext().getResources().getColor(R.color.as));
                itemContainer.addView(hl, llParams);
            }
        }
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LogUtil.log("onCreateDialog");
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Requires a selected index inside items; the default -1 is out of range and throws.
     */
    public String getSelectedItem() {
        return items[selectedIndex];
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        highlightItem(selectedIndex);
    }

    public void show(FragmentManager manager, String tag) {
        // 通过反射重置对话框的内部显示状态标志
        setFieldReflectively("mDismissed", this, Boolean.FALSE);
        setFieldReflectively("mShownByMe", this, Boolean.TRUE);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commit();
    }

    public int show(FragmentTransaction transaction, String tag) {
        // 通过反射重置对话框的内部显示状态标志
        setFieldReflectively("mDismissed", this, Boolean.FALSE);
        setFieldReflectively("mShownByMe", this, Boolean.TRUE);
        transaction.add(this, tag);
        // Unlike the other overload, this one also clears the view-destroyed flag and returns the
        // commit's identifier.
        setFieldReflectively("mViewDestroyed", this, Boolean.FALSE);
        return transaction.commit();
    }

    public void setHighlightEnabled(boolean b) {
        highlightEnabled = b;
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface ItemListener {
        void onItemSelected(int pos);
    }

    public void setCancelListener(CancelListener listener) {
        cancelListener = listener;
    }

    public void setItemListener(ItemListener listener) {
        itemListener = listener;
    }

    /**
     * The value is not range-checked, and it is highlighted only when the view is next created.
     */
    public void setSelectedIndex(int pos) {
        selectedIndex = pos;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the cancel row registers this listener; it dismisses first, then notifies.
        if (id == R.id.cr) {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        }
    }
}

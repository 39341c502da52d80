/*
 * Compound text field built in a ConstraintLayout from an inflated EditText and an eye icon that
 * toggles between masked and plain text. The two-argument constructor copies styled attributes
 * into the public fields and then calls initView, which applies those fields to the EditText. Any
 * configuring field must therefore be set before initView runs. A text watcher tracks whether the
 * field is empty and reports each change's trimmed text to the registered OnEditInputListener.
 * Clicking the eye flips passwordHidden between the star-only MaskTransformation and plain
 * display.
 */
package com.zalronor.fantas.mvp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalronor.fantaslite.R;

public class ClearEditText extends ConstraintLayout {

    public Context context;
    public TypedArray typedArray;
    public EditText editText;
    public ImageView eyeIcon;
    public boolean showEye = false;
    public int eyeOpenIcon = -1, eyeClosedIcon = -1, hintColor = Color.BLACK,
            textColor = Color.BLACK, textSize = -1,
            maxLength = 2000, maxLines = 1, inputKind = 0;
    /**
     * passwordHidden starts true to match the masked text and closed-eye icon that initView sets
     * up. hasText and emptyNotified are changed only by the text watcher.
     */
    public boolean passwordHidden = true, hasText = false, emptyNotified = false;
    public String hintText, initialText;
    public OnEditInputListener listener;
    public int extraValue = (int) 45f;

   public ClearEditText(Context context) {
        super(context);
        this.context = context;
        this.initView();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes are read by numeric index into R.styleable.ClearEditText, so each index must
        // match that attribute's position in the declared array. Reordering the declaration
        // changes which value lands in each field.
        typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);

        //显示密码图标
        showEye = typedArray.getBoolean(5, showEye);
        //密码关闭图标
        eyeClosedIcon = typedArray.getResourceId(0, eyeClosedIcon);
        //密码打开图标
        eyeOpenIcon = typedArray.getResourceId(1, eyeOpenIcon);
        //占位提示文字
        hintText = typedArray.getString(2);
        //初始化的文字
        initialText = typedArray.getString(6);
        //占位文字颜色
        hintColor = typedArray.getColor(8, hintColor);
        //文字颜色
        textColor = typedArray.getColor(7, textColor);
        //文字大小
        textSize = typedArray.getDimensionPixelSize(9, textSize);
        //输入最大限制
        maxLength = typedArray.getInteger(4, maxLength);
        //输入类型
        inputKind = typedArray.getInteger(3, inputKind);
        // Recycling before initView works because initView reads only the copied fields, never the
        // array.
        typedArray.recycle();
        this.initView();
    }


    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        // No attributes are read from the array here, so initView builds the view from the field
        // defaults.
        this.initView();
    }

    /**
     * A textSize of -1 means no size attribute was given, so 15sp is used. An inputKind of 1 picks
     * numeric input, 2 picks password text, and any other value picks plain text.
     */
    public final void initView() {

        // The view is inflated without a parent and added at the end of initView with explicit
        // MATCH_PARENT params, which are what size it.
        View myView = View.inflate(getContext(), R.layout.b9, null);
        editText = myView.findViewById(R.id.aem);
        eyeIcon = myView.findViewById(R.id.s9);

        //占位文字颜色
        editText.setHint(hintText);
        editText.setHintTextColor(hintColor);

        //初始化文字
        editText.setText(initialText);
        //文本颜色
        editText.setTextColor(textColor);

        //单行显示
        editText.setMaxLines(maxLines);
        //设置输入限制数量
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        //设置输入文字大小
        if (textSize != -1)
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        else
            editText.setTextSize(15f);

        //设置输入方式
        if (inputKind == 1)
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        else if (inputKind == 2)
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        else
            editText.setInputType(InputType.TYPE_CLASS_TEXT);

        //是否为密码输入框&显示切换隐藏密码框
        if (showEye) {
            // With showEye set, text starts masked, matching passwordHidden true and the
            // closed-eye icon.
            editText.setTransformationMethod(new MaskTransformation());
            eyeIcon.setVisibility(View.VISIBLE);
        } else
            eyeIcon.setVisibility(View.INVISIBLE);

        //设置小眼睛的图片
        eyeIcon.setImageResource(eyeClosedIcon);

        //监听输入事件
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty change re-arms emptyNotified, so the next clearing of the field
                // counts as a fresh empty event.
                if (s.length() > 0) {
                    emptyNotified = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() > 0 && !hasText) {
                    hasText = true;
                } else if (s.length() > 0) {

                }


                // Example: typing "a" sets hasText; deleting it sets emptyNotified and clears
                // hasText. A further length-0 callback with no text typed in between skips this
                // block.
                if (s.length() == 0 & !emptyNotified) {
                    emptyNotified = true;
                    hasText = false;

                }


                // The listener gets getText(), which is trimmed, so input of only spaces reports
                // an empty string even though s is non-empty.
                if (listener != null)
                    listener.onInput(getText());
            }
        });

        // This runs after the earlier visibility branch and overrides it. With showEye false, the
        // icon ends up GONE rather than INVISIBLE and takes no space.
        setEditEye(showEye);


        eyeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordHidden) {
                    editText.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    // The cursor goes to the trimmed length. With leading or trailing spaces, it
                    // therefore lands short of the real end.
                    editText.setSelection(getText().length());
                    eyeIcon.setImageResource(eyeOpenIcon);
                    passwordHidden = false;
                } else {
                    editText.setTransformationMethod(new MaskTransformation());
                    editText.setSelection(getText().length());
                    eyeIcon.setImageResource(eyeClosedIcon);
                    passwordHidden = true;
                }
            }
        });


        //设置布局
        myView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(myView);
    }

    /**
     * 获取编辑的文字
     */
    public String getText() {
        // Leading and trailing whitespace are stripped, so callers and the listener never see
        // them.
        return editText.getText().toString().trim();
    }

    /**
     * 设置是否显示密码图标
     */
    public void setEditEye(boolean show) {
        showEye = show;
        if (showEye) {
            eyeIcon.setVisibility(VISIBLE);
        } else {
            eyeIcon.setVisibility(View.GONE);
        }
    }


    /**
     * 监听输入
     */
    public void setOnEditInputListener(OnEditInputListener listener) {
        this.listener = listener;
    }

    public interface OnEditInputListener {
        void onInput(String input);
    }


    public void setText(String text) {
        // Setting text fires the text watcher, so the listener also hears changes made in code.
        editText.setText(text);

    }

    /**
     * Masks every position with '*' in place of the platform's own mask character.
     */
    public class MaskTransformation extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new MaskedCharSequence(source);
        }

        public class MaskedCharSequence implements CharSequence {
            public CharSequence source;

            public MaskedCharSequence(CharSequence source) {
                this.source = source;
            }

            @Override
            public int length() {
                return source.length();
            }

            @Override
            public char charAt(int index) {
                return '*';
            }

            @Override
            public CharSequence subSequence(int start, int end) {
                // Only length and charAt hide the text. A range read through subSequence returns
                // the real source characters.
                return source.subSequence(start, end);
            }
        }
    }

}

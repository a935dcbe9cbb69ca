/*
 * Drives an on-screen keypad of fifteen label keys and a delete key that type into a search
 * EditText, and switches between that keypad and the system soft keyboard. showKeyBoard looks up
 * the keys in the activity's layout and attaches one shared click listener, which branches on the
 * clicked view's id. Each key press reloads a text buffer from the field, changes it and writes it
 * back. Switching stores the chosen keyboard through SPUtils under "mykeyboard" and slides views
 * up with a short animation.
 */
package com.sylevel.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvaria.dmapp189111.R;

public class MyKeyBoardUtils {
    /**
     * Key views bound by showKeyBoard; each one types exactly the text of its own label.
     */
    private TextView mText1, mText2, mText3, mText4, mText5, mText6, mText7, mText8, mText9, mText10, mText11, mText12, mText13, mText14, mText15;
    private View mDelete;
    /**
     * Working copy of the search text; it is reloaded from the field at the start of every click,
     * so it only holds for one press.
     */
    private String text = "";
    /**
     * Label that switches keyboards when tapped; its text becomes keyboard1 when the system
     * keyboard is chosen and keyboard when the keypad is chosen.
     */
    private TextView mTextView;
    private ImageView mLeft, mDown;
    private int numFlag = 1;

    public int getNumFlag() {
        return numFlag;
    }

    /**
     * Must run after the activity's layout holding all these ids is set, since a missing id makes
     * findViewById return null and the setOnClickListener calls below throw NullPointerException.
     * Calling it again rebinds the fields and listeners. The view argument gets the listener too
     * and acts only if its id is search_img; mKeyBoard is the keypad container and viewLayout is
     * slid along with it.
     */
    public void showKeyBoard(final Activity act, final EditText searchView, final ImageView view, final View mKeyBoard, final View viewLayout) {

        mText1 = act.findViewById(R.id.keyboard_one);
        mText2 = act.findViewById(R.id.keyboard_two);
        mText3 = act.findViewById(R.id.keyboard_three);
        mText4 = act.findViewById(R.id.keyboard_four);
        mText5 = act.findViewById(R.id.keyboard_five);
        mText6 = act.findViewById(R.id.keyboard_six);
        mText7 = act.findViewById(R.id.keyboard_seven);
        mText8 = act.findViewById(R.id.keyboard_eight);
        mText9 = act.findViewById(R.id.keyboard_nine);
        mText10 = act.findViewById(R.id.keyboard_ten);
        mText11 = act.findViewById(R.id.keyboard_eleven);
        mText12 = act.findViewById(R.id.keyboard_twelve);
        mText13 = act.findViewById(R.id.keyboard_thirteen);
        mText14 = act.findViewById(R.id.keyboard_fourteen);
        mText15 = act.findViewById(R.id.keyboard_fifteen);
        mDelete = act.findViewById(R.id.keyboard_delete);
        mTextView = act.findViewById(R.id.text1);
        mLeft = act.findViewById(android.support.design.R.id.left);
        mDown = act.findViewById(R.id.down);
        // One listener serves every key and dispatches on v.getId(), so a new key needs both a
        // case here and a setOnClickListener call below.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buffer starts from the field, so text typed or cleared by other means is
                // kept by the next key press.
                text = searchView.getText().toString();
                // Y offsets are multiples of the view's own height, so the view starts five
                // heights below its place and slides up to it over 500 ms; X stays fixed.
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 5, Animation.RELATIVE_TO_SELF, 0.0f);
                animation.setDuration(500);
                switch (v.getId()) {
                    case R.id.text1:
                        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // A visible keypad means the tap switches to the system keyboard: toggle
                        // soft input, hide the keypad and store 1. Otherwise hide soft input, show
                        // the keypad with the slide and store 2.
                        if (mKeyBoard.getVisibility() == View.VISIBLE) {
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                            mKeyBoard.setVisibility(View.GONE);
                            viewLayout.startAnimation(animation);
                            mTextView.setText(act.getResources().getString(R.string.keyboard1));
                            SPUtils.put("mykeyboard", 1);
                        } else {
                            // The search field's window token is used so this works even when
                            // no view has focus.
                            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                            mKeyBoard.startAnimation(animation);
                            mKeyBoard.setVisibility(View.VISIBLE);
                            viewLayout.startAnimation(animation);
                            mTextView.setText(act.getResources().getString(R.string.keyboard));
                            SPUtils.put("mykeyboard", 2);
                        }

                        break;
                    // Typing keys append their label, so with "12" in the field a key labelled 3
                    // gives "123"; setText replaces the whole field each time.
                    case R.id.keyboard_one:
                        text += mText1.getText().toString();
                        searchView.setText(text);
                        break;
                    case R.id.keyboard_two:
                        text += mText2.getText().toString();
                        searchView.setText(text);
                        break;
                    case R.id.keyboard_three:
                        text += mText3.getText().toString();
                        searchView.setText(text);
                        break;
                    case R.id.keyboard_four:
                        text += mText4.getText().toString();
                        searchView.setText(text);
                        break;
                    case R.id.keyboard_five:
                        text += mText5.getText().toString();
                        searchView.setText(text);
                        break;
                    case R.id.keyboard_six:
                        text += mText6.getText().toString();
                        searchView.setText(text);
                        break;
                    case R.id.keyboard_seven:
                        text += mText7.getText().toString();
                        searchView.setText(text);
                        break;
                    case R.id.keyboard_eight:
                        text += mText8.getText().toString();
                        searchView.setText(text);
                        break;
                    case R.id.keyboard_nine:
                        text += mText9.getText().toString();
                        searchView.setText(text);
                        break;
                    case R.id.keyboard_ten:
                        text += mText10.getText().toString();
                        searchView.setText(text);
                        break;
                    case R.id.keyboard_eleven:
                        text += mText11.getText().toString();
                        searchView.setText(text);
                        break;
                    case R.id.keyboard_twelve:
                        text += mText12.getText().toString();
                        searchView.setText(text);
                        break;
                    case R.id.keyboard_thirteen:
                        text += mText13.getText().toString();
                        searchView.setText(text);
                        break;
                    case R.id.keyboard_fourteen:
                        text += mText14.getText().toString();
                        searchView.setText(text);
                        break;
                    case R.id.keyboard_fifteen:
                        text += mText15.getText().toString();
                        searchView.setText(text);
                        break;
                    // Removes the last character, so "123" becomes "12"; on an empty buffer
                    // nothing is removed and the field is just rewritten as empty.
                    case R.id.keyboard_delete:
                        if (text.length() > 0) {
                            text = text.substring(0, text.length() - 1);
                        }
                        searchView.setText(text);
                        break;
                    // Closes all input: hides the container with id layout, the keypad and the
                    // system keyboard, resets the label to keyboard and stores 2 under mykeyboard.
                    case R.id.down:
                        SPUtils.put("mykeyboard", 2);
                        act.findViewById(R.id.layout).setVisibility(View.GONE);
                        mKeyBoard.setVisibility(View.GONE);
                        InputMethodManager in = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
                        in.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                        mTextView.setText(act.getResources().getString(R.string.keyboard));
                        break;
                    // Same switch as the label tap, reached through the left view, with the
                    // keypad's visibility choosing the direction.
                    case android.support.design.R.id.left:
                        InputMethodManager im = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (mKeyBoard.getVisibility() == View.VISIBLE) {
                            im.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                            mKeyBoard.setVisibility(View.GONE);
                            mTextView.setText(act.getResources().getString(R.string.keyboard1));
                            SPUtils.put("mykeyboard", 1);
                            viewLayout.startAnimation(animation);
                        } else {
                            im.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                            viewLayout.startAnimation(animation);
                            mKeyBoard.startAnimation(animation);
                            mKeyBoard.setVisibility(View.VISIBLE);
                            mTextView.setText(act.getResources().getString(R.string.keyboard));
                            SPUtils.put("mykeyboard", 2);
                        }
                        break;
                    // Clears both the field and the buffer; reached only when the passed view
                    // carries the search_img id.
                    case R.id.search_img:
                        searchView.setText("");
                        text = "";
                        break;
                }
            }
        };
        // Every key, delete, down, left, the switch label and the passed view share the listener
        // above.
        mText1.setOnClickListener(listener);
        mText2.setOnClickListener(listener);
        mText3.setOnClickListener(listener);
        mText4.setOnClickListener(listener);
        mText5.setOnClickListener(listener);
        mText6.setOnClickListener(listener);
        mText7.setOnClickListener(listener);
        mText8.setOnClickListener(listener);
        mText9.setOnClickListener(listener);
        mText10.setOnClickListener(listener);
        mText11.setOnClickListener(listener);
        mText12.setOnClickListener(listener);
        mText13.setOnClickListener(listener);
        mText14.setOnClickListener(listener);
        mText15.setOnClickListener(listener);
        mDelete.setOnClickListener(listener);
        mDown.setOnClickListener(listener);
        mLeft.setOnClickListener(listener);
        mTextView.setOnClickListener(listener);
        view.setOnClickListener(listener);
    }
}

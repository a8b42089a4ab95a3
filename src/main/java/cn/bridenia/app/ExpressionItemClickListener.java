/*
 * Handles taps in the chat screen's expression grid. A named expression is appended to the message
 * input as rendered text, and the delete entry acts as a backspace.
 */
package cn.bridenia.app;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.bridenia.app.adapter.ExpressionAdapter;
import cn.bridenia.app.utils.SmileUtils;

import java.lang.reflect.Field;

class ExpressionItemClickListener implements AdapterView.OnItemClickListener
{
    ExpressionItemClickListener(IMMessageActivity imActivity, ExpressionAdapter expressionAdapter)
    {
        activity = imActivity;
        adapter = expressionAdapter;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        String item = adapter.getItem(position);
        // Any exception inside, such as an item with no matching SmileUtils field, is swallowed
        // and leaves the input unchanged.
        try
        {
            // expressions are only handled while this view is not visible
            if(activity.pressToSpeakButton.getVisibility() != View.VISIBLE)
            {
                // The branch below handles named expressions. The delete entry falls through to
                // the else branch, which does nothing when the input is empty.
                if(item != "delete_expression")
                {
                    // the item names a constant of SmileUtils holding the expression text
                    Field field = Class.forName("cn.bridenia.app.utils.SmileUtils").getField(item);
                    // getSmiledText turns the constant's text into styled content, and append adds
                    // it at the end of the input rather than at the cursor.
                    activity.messageInput.append(SmileUtils.getSmiledText(activity, (String)field.get(null)));
                } else
                if(!TextUtils.isEmpty(activity.messageInput.getText()))
                {
                    int selectionStart = activity.messageInput.getSelectionStart();
                    // With the cursor at 0 there is nothing before it to delete.
                    if(selectionStart > 0)
                    {
                        // remove a whole expression token before the cursor, otherwise one character
                        String textBeforeCursor = activity.messageInput.getText().toString().substring(0, selectionStart);
                        int tokenStart = textBeforeCursor.lastIndexOf("[");
                        if(tokenStart != -1)
                        {
                            // Example: for "ab[x]" with the cursor at 5, tokenStart is 2 and "[x]"
                            // is checked. If that text is a key, characters 2 to 5 are removed;
                            // otherwise only the character at 4 is removed.
                            if(SmileUtils.containsKey(textBeforeCursor.substring(tokenStart, selectionStart)))
                                activity.messageInput.getEditableText().delete(tokenStart, selectionStart);
                            else
                                activity.messageInput.getEditableText().delete(selectionStart - 1, selectionStart);
                        } else
                        {
                            activity.messageInput.getEditableText().delete(selectionStart - 1, selectionStart);
                        }
                    }
                }
            }
        }
        catch(Exception e) { }
    }

    final IMMessageActivity activity;

    private final ExpressionAdapter adapter;
}

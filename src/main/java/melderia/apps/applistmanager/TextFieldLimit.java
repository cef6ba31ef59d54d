package melderia.apps.applistmanager;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 
 * @description      : Template used for limiting the number of Text Field input characters
 *
 */

public class TextFieldLimit extends PlainDocument
{
  private int limit;
  private boolean onlyNum = false;

  TextFieldLimit(int limit, boolean onlyNum)
  {
    super();
    this.limit = limit;
    this.onlyNum = onlyNum;
  }

  public void insertString( int offset, String str, AttributeSet attr ) throws BadLocationException
  {
    // A null insert is ignored.
    if (str == null)
    {
      return;
    }

    if (onlyNum)
    {
      String oldString = getText(0, getLength());
      String newString = oldString.substring(0, offset) + str + oldString.substring(offset);
      // The limit applies to the whole text after the insert; an insert that would exceed it is
      // dropped entirely, not cut short.
      if ((getLength() + str.length()) <= limit)
      {
        try
        {
          // Because of the appended digit, the text times ten must fit in an int. "214748364"
          // gives 2147483640 and is accepted, while "214748365" overflows and is rejected. A lone
          // "-" becomes "-0" and passes.
          Integer.parseInt(newString + "0");  // trailing "0" keeps the check valid for an otherwise empty value
          super.insertString(offset, str, attr);
        }
        catch (NumberFormatException exp)
        {
          // return without doing anything.
        }
      }
    }
    else
    {
      if ((getLength() + str.length()) <= limit)
      {
        super.insertString(offset, str, attr);
      }
    }
  }
}

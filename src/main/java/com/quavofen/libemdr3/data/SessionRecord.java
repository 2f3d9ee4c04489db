/*
 * Represents one session: a date string, a duration, and before/after pairs for VOC, SUD and body.
 * Each pair is stored as a Range whose min is the before value and whose max is the after value.
 * Static helpers build records from shared preferences, from fixed defaults or from random values
 * within vocRange, sudRange and bodyRange, and they save before and after values back under the
 * prefValidate keys. A null date marks a record as empty, which sets defaultValidation records
 * apart from sessions that carry a date.
 */
package com.quavofen.libemdr3.data;

import android.content.Context;

import com.quavofen.libemdr3.Common;
import com.quavofen.libemdr3.EmdrIntentKeys;
import com.quavofen.mylib.android.AppUtils;
import com.quavofen.mylib.android.SharedPrefs;

import app.time.DateTime;

public class SessionRecord implements EmdrIntentKeys
{
  /**
   * Bounds used here only by randomValidation. Range's public setters let these shared instances
   * be changed at run time.
   */
  public static final Range vocRange = new Range(1, 8);
  public static final Range  sudRange = new Range(0, 11);
  public static final Range  bodyRange = new Range(0, 2);

  private int duration;
  private String date;
  private Range voc, sud, body;
  
  /**
   * Before values go into each Range's min and after values into its max, so min can exceed max;
   * for example, SUD 7 before and 2 after gives 7 -> 2. The Integer arguments are unboxed when
   * passed to Range, so a null argument throws NullPointerException.
   */
  public SessionRecord(String date, int duration, Integer vocMin, Integer vocMax, Integer sudMin, Integer sudMax, Integer bodyMin, Integer bodyMax)
  {
    this.date = date;
    this.duration = duration;
    voc = new Range(vocMin, vocMax);
    sud = new Range(sudMin, sudMax);
    body = new Range(bodyMin, bodyMax);
  }
  
  /**
   * The validation setting; an unset key counts as enabled.
   */
  public static boolean isValidationEnabled()
  {
    Context context = Common.getAppContext();
    return com.quavofen.libemdr3.AppUtils.isValidationEnabled(context);
  }
  
  /**
   * The defaults match defaultValidation for the six scores but not for the date, which falls back
   * to the current time, or the duration, which falls back to 10 rather than 0.
   */
  public static SessionRecord loadValidation()
  {
    Context context = Common.getAppContext();
    String date = SharedPrefs.getString(context, "prefValidateDate", DateTime.now().toSlashDateTimeString());
    int duration = SharedPrefs.getInt2(context, "prefValidateDuration", 10);
    int vocBefore = SharedPrefs.getInt2(context, "prefValidateVocBefore", 3);
    int sudBefore = SharedPrefs.getInt2(context, "prefValidateSudBefore", 5);
    int bodyBefore = SharedPrefs.getInt2(context, "prefValidateBodyBefore", 0);
    int vocAfter = SharedPrefs.getInt2(context, "prefValidateVocAfter", 3);
    int sudAfter = SharedPrefs.getInt2(context, "prefValidateSudAfter", 5);
    int bodyAfter = SharedPrefs.getInt2(context, "prefValidateBodyAfter", 0);
    return new SessionRecord(date, duration, vocBefore, vocAfter, sudBefore, sudAfter, bodyBefore, bodyAfter);
  }
  
  /**
   * The null date makes isEmpty() true for this record and for the placeholder rows that
   * SessionDatabase inserts.
   */
  public static SessionRecord defaultValidation()
  {
    String date = null;
    int duration = 0;
    int vocBefore = 3;
    int sudBefore = 5;
    int bodyBefore = 0;
    int vocAfter = 3;
    int sudAfter = 5;
    int bodyAfter = 0;
    return new SessionRecord(date, duration, vocBefore, vocAfter, sudBefore, sudAfter, bodyBefore, bodyAfter);
  }
  
  /**
   * Duration is fixed at 9 and the date is the current time.
   */
  public static SessionRecord randomValidation()
  {
    String date = DateTime.now().toSlashDateTimeString();
    int duration = 9;
    int vocBefore = AppUtils.randomBetween(vocRange.getMin(), vocRange.getMax());
    int vocAfter = AppUtils.randomBetween(vocRange.getMin(), vocRange.getMax());
    int sudBefore = AppUtils.randomBetween(sudRange.getMin(), sudRange.getMax());
    int sudAfter = AppUtils.randomBetween(sudRange.getMin(), sudRange.getMax());
    int bodyBefore = AppUtils.randomBetween(bodyRange.getMin(), bodyRange.getMax());
    int bodyAfter = AppUtils.randomBetween(bodyRange.getMin(), bodyRange.getMax());
    return new SessionRecord(date, duration, vocBefore, vocAfter, sudBefore, sudAfter, bodyBefore, bodyAfter);
  }
  
  /**
   * Writes the date, duration and the three before values, but not the after values, which
   * saveAfterValues writes under their own keys.
   */
  public static void saveValidation(String date, int duration, int vocBefore, int sudBefore, int bodyBefore)
  {
    Context context = Common.getAppContext();
    SharedPrefs.putString(context, "prefValidateDate", date);
    SharedPrefs.putInt(context, "prefValidateDuration", duration);
    SharedPrefs.putInt(context, "prefValidateVocBefore", vocBefore);
    SharedPrefs.putInt(context, "prefValidateSudBefore", sudBefore);
    SharedPrefs.putInt(context, "prefValidateBodyBefore", bodyBefore);
  }
  
  /**
   * loadValidation does not read this key.
   */
  public static void setValidationSkip(boolean value)
  {
    Context context = Common.getAppContext();
    SharedPrefs.putBoolean(context, "prefValidateSkip", value);
  }
  
  public static void saveAfterValues(int vocAfter, int sudAfter, int bodyAfter)
  {
    Context context = Common.getAppContext();
    SharedPrefs.putInt(context, "prefValidateVocAfter", vocAfter);
    SharedPrefs.putInt(context, "prefValidateSudAfter", sudAfter);
    SharedPrefs.putInt(context, "prefValidateBodyAfter", bodyAfter);
  }
  
  public static void saveBeforeValues(int vocBefore, int sudBefore, int bodyBefore)
  {
    Context context = Common.getAppContext();
    SharedPrefs.putInt(context, "prefValidateVocBefore", vocBefore);
    SharedPrefs.putInt(context, "prefValidateSudBefore", sudBefore);
    SharedPrefs.putInt(context, "prefValidateBodyBefore", bodyBefore);
  }
  
  public Range getBody()
  {
    return body;
  }
  
  public String getDate()
  {
    return date;
  }
  
  public int getDuration()
  {
    return duration;
  }
  
  public Range getSud()
  {
    return sud;
  }
  
  public Range getVoc()
  {
    return voc;
  }
  
  public boolean isEmpty()
  {
    return getDate() == null;
  }
    
  /**
   * Example: defaultValidation() prints "null duration=0 VOC=3 -> 3 SUD=5 -> 5 Body=0 -> 0".
   */
  @Override
  public String toString()
  {
    return date + " duration=" + duration + " VOC=" + getVoc().toString() + " SUD=" + getSud().toString() + " Body=" + getBody().toString();
  }
}

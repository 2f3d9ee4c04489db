/*
 * Holds a pair of ints, a minimum and a maximum, with boxed getters and setters and a text form
 * such as "3 -> 5". Nothing here checks that min is not above max.
 */
package com.quavofen.libemdr3.data;

public class Range
{
  private int min, max;
  
  Range(int min, int max)
  {
    setMin(min);
    setMax(max);
  }
  
  public Integer getMax()
  {
    return max;
  }
  
  public Integer getMin()
  {
    return min;
  }
  
  public void setMax(Integer v)
  {
    max = v;
  }
  
  public void setMin(Integer v)
  {
    min = v;
  }
  
  @Override
  public String toString()
  {
    return min + " -> " + max;
  }
}

/*
 * Converts between numeric device-category codes and their display strings looked up through
 * QConstants. getTypeString and getTypeValue mirror each other, and both fall back to the
 * application type for anything they do not recognise.
 */
package com.rennemex.util;

import com.rennemex.QConstants;

public class TypeConstants
{
  public static final int HBA_TYPE = 0;
  public static final int FIBRE_SWITCH_TYPE = 1;
  public static final int IB_SWITCH_TYPE = 2;
  public static final int RAID_TYPE = 3;
  public static final int APPLICATION_TYPE = 4;
   
  /**
   * These strings are looked up once, when the class is first initialised, so getTypeValue
   * compares against those fixed values.
   */
  public static final String HBA_TYPE_STR = QConstants.getString("hba");
  public static final String FIBRE_SWITCH_TYPE_STR =  QConstants.getString("fibre_switch");
  public static final String IB_SWITCH_TYPE_STR =  QConstants.getString("infiniband");
  public static final String RAID_TYPE_STR =  QConstants.getString("raid");
  public static final String APPLICATION_TYPE_STR =  QConstants.getString("application");   
  
  /**
   * Any code outside 0 to 3, such as 7 or -1, returns APPLICATION_TYPE_STR.
   */
  public static String getTypeString(int type){
    switch(type){
      case HBA_TYPE:
        return HBA_TYPE_STR;
      case FIBRE_SWITCH_TYPE:
        return FIBRE_SWITCH_TYPE_STR;
      case IB_SWITCH_TYPE:
        return IB_SWITCH_TYPE_STR;
      case RAID_TYPE:
        return RAID_TYPE_STR;
      default:
        return APPLICATION_TYPE_STR;
    }
  }

  /**
   * Matching uses case-sensitive equals, so a string that differs only in letter case maps to
   * APPLICATION_TYPE (4).
   */
  public static int getTypeValue(String type){
    if(HBA_TYPE_STR.equals(type))
      return HBA_TYPE;
    else if(FIBRE_SWITCH_TYPE_STR.equals(type))
      return FIBRE_SWITCH_TYPE;
    else if(IB_SWITCH_TYPE_STR.equals(type))
      return IB_SWITCH_TYPE;
    else if(RAID_TYPE_STR.equals(type))
      return RAID_TYPE;
    else // default to application type
      return APPLICATION_TYPE;
  }
}

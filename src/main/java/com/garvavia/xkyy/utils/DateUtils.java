/*
 * Date helpers built on Calendar and SimpleDateFormat in the default time zone and locale: the
 * current weekday name, a month shift of a yyyy-MM-dd string, today's date as unpadded
 * year-month-day, and a date shifted by a number of days together with its weekday name. Each
 * method works from the current system time or its argument alone and keeps no state.
 */
package com.garvavia.xkyy.utils;

import com.garvavia.xkyy.bean.DataBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	
	//返回今天是星期几（参数未使用）
	public static String getWeekOfDate (int day) { 
		String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" }; 
		
		Calendar cal = Calendar.getInstance();   
		Date curDate=new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd"); 
		cal.setTime(curDate); 
		
		// DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so subtracting 1 indexes weekDays from
		// 周日; e.g. Wednesday (4) gives index 3, 周三.
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1; 
		if (w < 0) { 
			w = 0; 
		} 
		
		return weekDays[w]; 
	} 
	
	/**
	 * 日期按一个月一个月增加
	 * @param currentDate 日期，例如2014-01-26
	 * @param months  增加的月数
	 * @return 增加月数后的日期（yyyy-MM-dd）；传入的日期无法解析时为 null
	 */
	public static String MonthAdd(String currentDate,int months){
		// A SimpleDateFormat is lenient by default, so an out-of-range field such as month 13
		// rolls over instead of failing; text it cannot parse makes the method return null.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar=Calendar.getInstance();
		try {
			//解析传入的日期
			calendar.setTime(sdf.parse(currentDate));
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		//月份的增减
		calendar.add(Calendar.MONTH, months);
		return sdf.format(calendar.getTime());
	}
	
	/**
	 * 获取系统当前日期
	 * @return 格式为 年-月-日，月和日不补零
	 */
	  public static String getCurrentDate(){
		  long longtime = System.currentTimeMillis();

		   Calendar c = Calendar.getInstance();
		
		   c.setTimeInMillis(longtime);

		   int mYear = c.get(Calendar.YEAR);

		   int mMonth = c.get(Calendar.MONTH);

		   int mDay = c.get(Calendar.DAY_OF_MONTH);		

		   // Calendar.MONTH is zero-based, so 1 is added; e.g. the fifth of March 2014 gives
		   // 2014-3-5.
		   int Month=mMonth+1;
			
		   String s = String.valueOf(mYear);
  
		   return s+"-"+Month+"-"+mDay;
		 
	  }
	
	/**
	 * 获取多少天之后或之前的日期和星期
	 * @param biao 小于0就是多天之前 大于零就是之后的多少天
	 */
	public static DataBean  getNewDate(int biao){
		DataBean datebean= new DataBean();

		Calendar c = Calendar.getInstance();
		// Adding to DAY_OF_MONTH carries across month and year ends, e.g. December 31 plus 1 gives
		// January 1 of the next year.
		c.add(Calendar.DAY_OF_MONTH, biao);

		int mYear = c.get(Calendar.YEAR);

		int mMonth = c.get(Calendar.MONTH)+1;

		int mDay = c.get(Calendar.DAY_OF_MONTH);
		
		String s =new StringBuilder().append(mYear).append("-").append(mMonth).append("-").append(mDay).toString();
		// days uses an unpadded month and day, in the same form as getCurrentDate.
		datebean.setDays(s);
	
        // Exactly one branch matches.
        if(Calendar.MONDAY==c.get(Calendar.DAY_OF_WEEK)){
        	datebean.setWeekday("周一");
        }
        if(Calendar.TUESDAY==c.get(Calendar.DAY_OF_WEEK)){
        	datebean.setWeekday("周二");
        }
        if(Calendar.WEDNESDAY==c.get(Calendar.DAY_OF_WEEK)){
        	datebean.setWeekday("周三"); 
        }
        if(Calendar.THURSDAY==c.get(Calendar.DAY_OF_WEEK)){
        	datebean.setWeekday("周四");
        }
        if(Calendar.FRIDAY==c.get(Calendar.DAY_OF_WEEK)){
        	datebean.setWeekday("周五");
        }
        if(Calendar.SATURDAY==c.get(Calendar.DAY_OF_WEEK)){
        	datebean.setWeekday("周六");
        }
        if(Calendar.SUNDAY==c.get(Calendar.DAY_OF_WEEK)){
        	datebean.setWeekday("周日");
        }
        
        
        return datebean; 

	}
	
	/**
	 * 获取多少天之后或之前的日期（MM-dd）和星期
	 * @param biao 小于0就是多天之前 大于零就是之后的多少天
	 */
	public static DataBean  getNewMonthAndDate(int biao){
		DataBean datebean= new DataBean();

		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, biao);

		int mYear = c.get(Calendar.YEAR);

		int mMonth = c.get(Calendar.MONTH)+1;

		int mDay = c.get(Calendar.DAY_OF_MONTH);
		
		// Month and day are zero-padded to two digits, e.g. March 5 gives 03-05 and November 12
		// gives 11-12; the year is not part of the string.
		if(mDay<10&&mMonth<10){
			datebean.setDays("0"+mMonth+"-"+"0"+mDay);
		}
		if(mDay<10&&mMonth>=10){
			datebean.setDays(mMonth+"-"+"0"+mDay);
		}
		if(mDay>=10&&mMonth<10){
			datebean.setDays("0"+mMonth+"-"+mDay);
		}
		if(mDay>=10&&mMonth>=10){
			datebean.setDays(mMonth+"-"+mDay);
		}
		

		
        // Sets weekday from the shifted date's DAY_OF_WEEK, in the same way as getNewDate.
        if(Calendar.MONDAY==c.get(Calendar.DAY_OF_WEEK)){
        	datebean.setWeekday("周一");
        }
        if(Calendar.TUESDAY==c.get(Calendar.DAY_OF_WEEK)){
        	datebean.setWeekday("周二");
        }
        if(Calendar.WEDNESDAY==c.get(Calendar.DAY_OF_WEEK)){
        	datebean.setWeekday("周三"); 
        }
        if(Calendar.THURSDAY==c.get(Calendar.DAY_OF_WEEK)){
        	datebean.setWeekday("周四");
        }
        if(Calendar.FRIDAY==c.get(Calendar.DAY_OF_WEEK)){
        	datebean.setWeekday("周五");
        }
        if(Calendar.SATURDAY==c.get(Calendar.DAY_OF_WEEK)){
        	datebean.setWeekday("周六");
        }
        if(Calendar.SUNDAY==c.get(Calendar.DAY_OF_WEEK)){
        	datebean.setWeekday("周日");
        }
        
        
        return datebean; 

	}

}

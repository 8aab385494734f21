/*
 * Turns a list of objects of one runtime class into a JSON array string by reflection. jsonBuild
 * checks the list, then jsonSubBuild writes the array and hands each element that is not null,
 * String, Number or Boolean to jsonSubSubBuild. jsonSubSubBuild reads each declared field through
 * its getter and recurses into List, Set and class-loaded values. All writers append to the shared
 * result builder, which jsonBuild replaces at the start of each build.
 */
package com.garvavia.xkyy.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * 该类用来转换List<Bean>为JSON格式的数据。
 * */
public class Bean2JSONUtils {
	private List<?> list;			//该List是总List
	private StringBuilder result=null;
	private List<String> includes = null;
	private List<String> excludes = null;
	
	public Bean2JSONUtils() {
		super();
	}
	
	public Bean2JSONUtils(List<?> list) {
		super();
		this.list = list;
	}

	public Bean2JSONUtils(List<?> list, String[] includes,String[] excludes) {
		super();
		this.list = list;
		// A null or empty array becomes null, which turns that filter off.
		this.includes = (includes == null || includes.length == 0) ? null : Arrays.asList(includes);
		this.excludes = (excludes == null || excludes.length == 0) ? null : Arrays.asList(excludes);
	}

	public List<?> getList() {
		return list;
	}

	public Bean2JSONUtils setList(List<?> list) {
		this.list = list;
		return this;
	}
	
	/** 设置包含的字段 */
	public Bean2JSONUtils setIncludes(String... incFieldName) {
		includes = (incFieldName == null || incFieldName.length == 0) ? null : Arrays.asList(incFieldName);
		return this;
	}
	
	/** 设置排除在外的字段 */
	public Bean2JSONUtils setExcludes(String... excFieldName) {
		excludes = (excFieldName == null || excFieldName.length == 0) ? null : Arrays.asList(excFieldName);
		return this;
	}
	
	/**通过传进来的Class对象，得到属于该类的所有字段*/
	public Field[] getFields(Class<?> clazz) {
		// getDeclaredFields returns only fields declared in clazz itself, so inherited fields
		// never reach the output; the names are also printed to standard output on every call.
		Field[] fields=clazz.getDeclaredFields();
		
		// debug
		System.out.print("fields of the class that named "+clazz.getName()+": ");
		for (Field field : fields) {
			System.out.print(field.getName()+", ");
		}
		System.out.println();
		// debug
		
		return fields;
	}

	public StringBuilder jsonBuild() throws Exception {
		
		checkValidityList();
		
		result=new StringBuilder();
		jsonSubBuild(list);
		return result;
	}
	
	/**
	 * Writes list as a JSON array; for example the elements null, "a" and 3 give [null,"a",3].
	 */
	private void jsonSubBuild(List<?> list) {
		int listLength=list.size();
		result.append("[");
		
		for (int i = 0; i < listLength; i++) {
			if (i!=0) {
				result.append(",");
			}
			
			Object curObj=list.get(i);
			// String、数字和布尔值直接写值，其余的写成对象
			if (curObj == null) {
				result.append("null");
			} else if (curObj instanceof String) {
				result.append(JSONObject.quote((String) curObj));
			} else if (curObj instanceof Number || curObj instanceof Boolean) {
				result.append(curObj.toString());
			} else {
				jsonSubSubBuild(curObj, list);
			}
		}
		
		result.append("]");
	}
	
	private void jsonSubSubBuild(Object curObj, List<?> list){
		Class<?> clazz=curObj.getClass();
		Field[] fields=getFields(clazz);		//得到所有字段
        
		int fieldsLength=fields.length;
		result.append("{");
		// Index of the first field that is written. Every later field is preceded by a comma.
		int offset = 0;		//有效字段第一次出现的位置
		boolean flag = false;
		
		for (int j = 0; j < fieldsLength; j++) {
			String fieldName=fields[j].getName();
			
			// Only the top-level list is identical to this.list; nested objects get null and
			// sublists pass their own list, so filtering is skipped for them. With both filters
			// set, a field is dropped only if it is missing from includes and listed in excludes.
			if (list == this.list) {
				/* 以下情况将会 continue 该次迭代。
				// if{includes不为空 && excludes为空 && 该fieldName非包含在内}
				// elseif{ includes为空 && excludes不为空 && 该fieldName被排除在外}
				// elseif{ includes不为空 && excludes不为空 && 该fieldName非包含在内 && 该fieldName被排除在外}
				*/
				if (includes != null && excludes == null && !includes.contains(fieldName)) {
					continue;
				} else if (includes == null && excludes != null && excludes.contains(fieldName)) {
					continue;
				} else if (includes != null && excludes != null && !includes.contains(fieldName) && excludes.contains(fieldName)) {
					continue;
				}
			}
			
			// getDeclaredMethod finds only a no-argument getter declared in clazz; if it is
			// missing or the call fails, the exception is caught below before anything is
			// appended, so the field is left out.
			String methodName=getGetterMethodNameByFieldName(fields[j]);
			
			try {
				Method method=clazz.getDeclaredMethod(methodName);
				method.setAccessible(true);
				Object value=method.invoke(curObj);
				
				// offset marks the first field actually written, so later fields get a leading
				// comma; e.g. with fields a, b, c and a excluded, b is written bare and c after a
				// comma.
				if (flag == false) {
					offset = j;
					flag = true;
				}
				if (j != offset) {
					result.append(",");
				}
				result.append(JSONObject.quote(fieldName)+":");				//添加字段名
				
				// Compares the declared type exactly, so only fields declared as List or Set are
				// written as arrays. A field declared as, for example, ArrayList goes to the else
				// branch. A null value is written as null.
				if (value == null) {
					result.append("null");
				}
				else if (fields[j].getType()==List.class) {				//是List
					List<?> subList=(List<?>)value;
					jsonSubBuild(subList);
				}
				else if (fields[j].getType() == Set.class) {				//是Set
					Set<?> subSet=(Set<?>)value;
					Iterator<?> iter = subSet.iterator();
					List<Object> subList = new ArrayList<Object>();
					while (iter.hasNext()) {
						subList.add(iter.next());
					}
					jsonSubBuild(subList);
					continue;
				}
				else {	
					// A field type with a non-null class loader is written as a nested object with
					// null as its list; types with a null loader, such as primitives and String,
					// are written as values, with only String values quoted.
					if (fields[j].getType().getClassLoader()!=null) {			//是自定义的类
						jsonSubSubBuild(value, null);
					}else{				//是基本数据类型或String（概括地说，是基本数据类型）
						if (value.getClass()==String.class) {
							result.append(JSONObject.quote((String) value));
						}else{														//基本数据类型
							result.append(value.toString());
						}
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
            
		}
		result.append("}");
	}
	
	/**
	 * 根据属性名获取其得到属性所对应的 get方法的名称
	 * ex. 对于 boolean is判定的字段，或 Boolean is开头Set方法不规范的字段的处理
	 * */
	private String getGetterMethodNameByFieldName(Field field) {
		String fieldName=field.getName();
		String methodName;
		
		// A boolean field named isRead keeps its name as the getter, read becomes isRead, and a
		// field of any other type, e.g. title, becomes getTitle.
		if ( field.getType() == boolean.class || field.getType() == Boolean.class ) {
			if (fieldName.matches("^is[A-Z].*")) {
				methodName = fieldName;
			} else {
				methodName = "is" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
			}
		} else {
			methodName = "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
		}
		
		return methodName;
	}
	
	private void checkValidityList() throws Exception {
		if (list==null) {
			throw new Exception("请保证传入的List不为null");
		}
		int size=list.size();
		if (list.size()==0) {
			throw new Exception("请保证传入的List长度不为0");
		}
		for (int i = 1; i < size; i++) {
			if (list.get(0).getClass()!=list.get(i).getClass()) {
				throw new Exception("请保证传入的List每项都是同一个类型");
			}
		}
		
	}
}

/*
 * Loads a region table from the asset file proandcity.txt and sorts it into three lists by level.
 * The JSON "data" array is read entry by entry, and region_type "1", "2" and "3" fill pros, cities
 * and dis. Each entry is stored as a map with region_id and region_name. Cities and dis also keep
 * parent_id, so callers can filter children by the selected parent's region_id. getProAndCity must
 * run before the getters return anything, and every call appends to the same lists.
 */
package com.example.xnPbTeacherEdition.utils;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 处理省市区栏目
 */
public class PcUtil {
    /**
     * Holds region_type "1" entries. The getters return these live lists, not copies.
     */
    private ArrayList<HashMap<String ,String >> pros;
    /**
     * Holds region_type "2" entries, each carrying its parent_id.
     */
    private ArrayList<HashMap<String ,String >> cities;
    /**
     * Holds region_type "3" entries, each carrying its parent_id.
     */
    private ArrayList<HashMap<String ,String >> dis;
    private Activity activity;
    public PcUtil(Activity context){
        activity=context;
        pros=new ArrayList<>();
        cities=new ArrayList<>();
        dis=new ArrayList<>();
    }

    public ArrayList<HashMap<String ,String >> getPros(){
        return pros;
    }
    public ArrayList<HashMap<String ,String >> getCities(){
        return cities;
    }

    public ArrayList<HashMap<String ,String >> getDis(){
        return dis;
    }
    /**
     * Reads the whole asset line by line and joins the lines without separators. It returns null
     * on any read failure, which getProAndCity reports as false. Only the asset stream is closed
     * in finally; closing it is enough to release the file.
     */
    private String getJson(){
        InputStream open=null;
        try {
            open = activity.getAssets().open("proandcity.txt");
            InputStreamReader inputStreamReader=new InputStreamReader(open);
            BufferedReader bufferedReader=new BufferedReader(inputStreamReader);
            String str="";
            StringBuffer buffer=new StringBuffer();
            while ((str=bufferedReader.readLine() )!= null){
               buffer.append(str);
            }
         return   buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (open!=null) {
                try {
                    open.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
    /**
     * Returns false when the asset is missing or when any JSON step throws. Entries added before
     * the failing entry stay in the lists, so a failed call can leave them partly filled. Calling
     * it twice adds every entry again, which duplicates the lists.
     */
    public boolean getProAndCity(){
        try {
            String json=getJson();
            if (json==null){
                return false;
            }else {
                // trim removes whitespace around the object before parsing.
                JSONObject object=new JSONObject(json.trim());
                JSONArray jsonArray=object.getJSONArray("data");
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    // getString throws if a key is missing, and that aborts the rest of the loop.
                    String region_id=jsonObject.getString("region_id");
                    String region_type=jsonObject.getString("region_type");
                    String parent_id=jsonObject.getString("parent_id");
                    String region_name=jsonObject.getString("region_name");
                    // Any region_type other than "1" to "3" leaves flag at -1, so the entry
                    // matches no case and is skipped. For example, type "4" is dropped without an
                    // error.
                    int flag=-1;
                    switch (region_type){
                        case "1":
                            flag=0;
                            break;
                        case "2":
                            flag=1;
                            break;
                        case "3":
                            flag=2;
                            break;
                    }
                    switch (flag) {
                        case 0:
                            HashMap<String, String> data0 = new HashMap<>();
                            data0.put("region_id", region_id);
                            data0.put("region_name", region_name);
                            pros.add(data0);
                            break;
                        case 1:
                            HashMap<String, String> data1 = new HashMap<>();
                            data1.put("region_id", region_id);
                            data1.put("region_name", region_name);
                            // parent_id links each entry to the region_id of its parent level.
                            data1.put("parent_id", parent_id);
                            cities.add(data1);
                            break;
                        case 2:
                            HashMap<String, String> data2 = new HashMap<>();
                            data2.put("region_id", region_id);
                            data2.put("region_name", region_name);
                            data2.put("parent_id", parent_id);
                            dis.add(data2);
                            break;
                    }
                }
            }
            return  true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}

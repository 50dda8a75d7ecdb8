/*
 * Gson-filled holder for custom configuration values. Each field is read from the JSON key in its
 * @SerializedName, and a key missing from the input leaves that field null.
 */
package com.ixsavik.sdk.plugin.unity.domain;

import com.ms.sdk.base.gson.annotations.SerializedName;

public class CustomConfigBean {

     @SerializedName("loginType")
     private String loginType;
     
     @SerializedName("otherKey")
     private String otherKey;


     @SerializedName("ADAppID")
     private String ADAppID;
     
     
     @SerializedName("ADRewardID")
     private String ADRewardID;
     
     
     /**
      * The accessors use the field names as method names and return the raw value, which is null
      * when the key was absent.
      */
     public String LoginType(){
    	 return loginType;
     }
     
     public String ADAppID(){
    	 return ADAppID;
     }
     
     public String ADRewardID(){
    	 return ADRewardID;
     }
	
}

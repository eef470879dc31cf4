/*
 * Loads product id and type pairs from a JSON array in an asset file. If reading or parsing fails,
 * it returns an empty list.
 */
package com.example.iaplibrary.model

import android.content.Context
import com.example.iaplibrary.utils.Utils
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class IapIdModel(
    @SerializedName("id")
    var idProduct:String="null",
    @SerializedName("type")
    var type:String="null",
){
    companion object{
        fun getDataInput(context: Context,nameFile:String):List<IapIdModel>{
            val listIap:MutableList<IapIdModel> = mutableListOf();
            try {
                val data=Utils.getStringAssetFile(nameFile,context);
                val arrayIap =  Gson().fromJson(data, Array<IapIdModel>::class.java);
                listIap.addAll(arrayIap)

            }catch (e:Exception){

            }
            return listIap;
        }
    }

}

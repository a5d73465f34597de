/*
 * Gson model of a category with an id and a title read from the JSON key nome.
 */
package br.com.beltebex.project.POJO;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoriaAgenda implements Serializable  {
    @SerializedName("id")
    public int id;

    @SerializedName("nome")
    public String title;
}

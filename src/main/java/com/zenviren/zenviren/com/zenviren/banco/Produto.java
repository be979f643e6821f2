/*
 * Holds one product's fields as plain strings plus an image Uri. The constructor fills every field
 * except the id, which stays 0 until set_id is called. The getters only read back what was passed
 * in.
 */
package com.zenviren.zenviren.com.zenviren.banco;

import android.net.Uri;

/**
 * Uma linha da tabela de produtos.
 */
public class Produto {
    /**
     * Zero from construction until set_id assigns it, since nothing else in this class writes it.
     */
    private long _id;
    private String _nomeproduto;
    private String _marcaproduto;
    /**
     * Validity date kept as the text given to the constructor; this class checks no format.
     */
    private String _datevaliddproduto;
    private String _categoriaproduto;
    private String _anotacaoproduto;
    private Uri _imageproduto;

    public Produto(String nome, String marca, String validade, String categoria, String anotacao, Uri imagem) {
        this._nomeproduto = nome;
        this._marcaproduto = marca;
        this._datevaliddproduto = validade;
        this._categoriaproduto = categoria;
        this._anotacaoproduto = anotacao;
        this._imageproduto = imagem;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long id) {
        this._id = id;
    }

    public String get_nomeproduto() {
        return _nomeproduto;
    }

    public String get_marcaproduto() {
        return _marcaproduto;
    }

    public String get_datevaliddproduto() {
        return _datevaliddproduto;
    }

    public String get_categoriaproduto() {
        return _categoriaproduto;
    }

    public String get_anotacaoproduto() {
        return _anotacaoproduto;
    }

    public Uri get_imageproduto() {
        return _imageproduto;
    }
}

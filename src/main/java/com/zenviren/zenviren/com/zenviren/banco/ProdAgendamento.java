package com.zenviren.zenviren.com.zenviren.banco;

import android.net.Uri;

/**
 * Um produto ligado a um agendamento (tabela produtoagen).
 */
public class ProdAgendamento {
    private long _id;
    private String nomeProdAgen;
    private String cateProdAgen;
    private Uri fotoProdAgen;
    private String usadoProdAgen;
    // Data do agendamento, lida direto pelo adaptador.
    String dataProdAgen;
    private String marcaProdAgen;
    private String validadeProdAgen;
    private String anotacaoProdAgend;

    public ProdAgendamento(String nome, String categoria, Uri foto, String usado, String data,
                           String marca, String validade, String anotacao) {
        this.nomeProdAgen = nome;
        this.cateProdAgen = categoria;
        this.fotoProdAgen = foto;
        this.usadoProdAgen = usado;
        this.dataProdAgen = data;
        this.marcaProdAgen = marca;
        this.validadeProdAgen = validade;
        this.anotacaoProdAgend = anotacao;
    }

    public long get_id() {
        return _id;
    }

    public void set_id(long id) {
        this._id = id;
    }

    public String getNomeProdAgen() {
        return nomeProdAgen;
    }

    public String getCateProdAgen() {
        return cateProdAgen;
    }

    public Uri getFotoProdAgen() {
        return fotoProdAgen;
    }

    public String getUsadoProdAgen() {
        return usadoProdAgen;
    }

    public String getMarcaProdAgen() {
        return marcaProdAgen;
    }

    public String getValidadeProdAgen() {
        return validadeProdAgen;
    }

    public String getAnotacaoProdAgend() {
        return anotacaoProdAgend;
    }
}

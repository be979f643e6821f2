package com.zenviren.zenviren.com.zenviren.banco;

/**
 * Uma linha da tabela de categorias.
 */
public class Categoria {
    private long _idcat;
    private String _nomecategoria;
    private String _deletadocategoria;
    private String _corcategoria;

    public Categoria(String nome, String deletado, String cor) {
        this._nomecategoria = nome;
        this._deletadocategoria = deletado;
        this._corcategoria = cor;
    }

    public long get_idcat() {
        return _idcat;
    }

    public void set_idcat(long id) {
        this._idcat = id;
    }

    public String get_nomecategoria() {
        return _nomecategoria;
    }

    public String get_deletadocategoria() {
        return _deletadocategoria;
    }

    public String get_corcategoria() {
        return _corcategoria;
    }
}

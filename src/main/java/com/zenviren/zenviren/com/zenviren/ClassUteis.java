package com.zenviren.zenviren.com.zenviren;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Utilidades comuns das telas: datas no formato brasileiro e o aviso simples.
 */
public class ClassUteis {

    // "yyyy-MM-dd" vira "dd/MM/yyyy"; nulo vira ""; outro texto volta como veio.
    public String converDataBR(String data) {
        if (data == null) {
            return "";
        }
        if (!data.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return data;
        }
        return data.substring(8, 10) + "/" + data.substring(5, 7) + "/" + data.substring(0, 4);
    }

    // Converte cada data da lista, na mesma ordem.
    public List<String> convertArrayDatasBR(ArrayList<String> datas) {
        List<String> convertidas = new ArrayList<String>();
        for (String data : datas) {
            convertidas.add(converDataBR(data));
        }
        return convertidas;
    }

    // Aviso com título, mensagem e botão OK. Todas as telas passam 1, 0, 0, "" nas opções,
    // que não mudam o aviso.
    public void dialogBuilder(Context context, String titulo, String mensagem, int opcao1, int opcao2,
                              int opcao3, String opcao4) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titulo);
        builder.setMessage(mensagem);
        builder.setPositiveButton("OK", null);
        builder.show();
    }
}

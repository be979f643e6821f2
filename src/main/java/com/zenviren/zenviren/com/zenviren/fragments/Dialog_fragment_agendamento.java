/*
 * Lets the user pick a category for the appointment open in FormAgendamentoActivity and browse its
 * products. The arguments supply the appointment id, date and current category. The spinner, the
 * tabs and the search box each call carregarLista, which swaps in a fresh adapter from
 * DatabaseHandler. Confirm writes the chosen category and its color into the hosting activity's
 * fields and text box, then dismisses; cancel only dismisses. The host must be a
 * FormAgendamentoActivity, since confirm casts to it.
 */
package com.zenviren.zenviren.com.zenviren.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.zenviren.zenviren.FormAgendamentoActivity;
import com.zenviren.zenviren.R;
import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Category dialog of FormAgendamentoActivity. The cells' own buttons add products to the
 * appointment or remove them, so the list is only reloaded on a tab, category or search change.
 */
public class Dialog_fragment_agendamento extends DialogFragment {

    DatabaseHandler dbHandler;
    Spinner spinnerCategoria;
    TabLayout tabLayout;
    EditText edtBuscar;
    ListView listaProdutos;
    /**
     * Set from the arguments in onCreateView; carregarLista reuses both, the id with a digit put
     * in front of it.
     */
    String inserirDataAgenID, inserirDataAgen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_fragment_agendamento, container, false);
        dbHandler = new DatabaseHandler(getActivity());
        // getArguments() is dereferenced with no check, so the fragment must be created with an
        // arguments Bundle.
        inserirDataAgenID = getArguments().getString("inserirDataAgenID"); // id do agendamento
        inserirDataAgen = getArguments().getString("inserirDataAgen"); // data do agendamento

        spinnerCategoria = (Spinner) rootView.findViewById(R.id.spinner_categoria_dialog);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs_dialog);
        edtBuscar = (EditText) rootView.findViewById(R.id.edt_buscar_dialog);
        listaProdutos = (ListView) rootView.findViewById(R.id.lista_dialog);

        // spinner categorias, posição 0 é "Selecionar Categoria:"
        List<String> categorias = dbHandler.buscaCategorias();
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categorias);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCategoria.setAdapter(dataAdapter);
        // indexOf gives -1 when the category is absent or null, and 0 is the placeholder, so only
        // a real category moves the spinner off its default.
        int posicao = categorias.indexOf(getArguments().getString("inserirCategoriaAgen"));
        if (posicao > 0) {
            spinnerCategoria.setSelection(posicao); // categoria do agendamento
        }
        spinnerCategoria.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                carregarLista();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                carregarLista();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        edtBuscar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                carregarLista();
            }
        });

        Button btnConfirmar = (Button) rootView.findViewById(R.id.btn_confirmar_dialog);
        btnConfirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 is the placeholder, so confirming with it leaves the activity's
                // category untouched and only closes the dialog.
                if (spinnerCategoria.getSelectedItemPosition() > 0) { // categoria selecionada
                    FormAgendamentoActivity activity = (FormAgendamentoActivity) getActivity();
                    activity.inserirCategoriaAgen = spinnerCategoria.getSelectedItem().toString();
                    // The color is looked up by the category name and stored beside it on the
                    // host.
                    activity.inserirCorCatAgen = dbHandler.buscaCategoriaSelec(activity.inserirCategoriaAgen);
                    activity.edit_categoria_selecionada.setText(activity.inserirCategoriaAgen);
                }
                dismiss();
            }
        });
        Button btnCancelar = (Button) rootView.findViewById(R.id.btn_cancelar_dialog);
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Fills the list once for the tab and category selected at creation, before any listener
        // has fired.
        carregarLista();
        return rootView;
    }

    // aba 0: produtos da categoria, ou pelo nome quando há busca; aba 1: produtos adicionados
    public void carregarLista() {
        // Tab 1 lists products already linked to this appointment id; the search box is hidden
        // because its text is not used on this tab.
        if (tabLayout.getSelectedTabPosition() == 1) {
            edtBuscar.setVisibility(View.GONE);
            listaProdutos.setAdapter(dbHandler.getSimpleCursorAdapterProdAgen(getActivity(), inserirDataAgenID, "agendamento"));
        } else {
            edtBuscar.setVisibility(View.VISIBLE);
            String busca = edtBuscar.getText().toString();
            if (busca.equals("")) {
                // With an empty search the spinner's current item is the filter, even the
                // placeholder. The int passed is the id with "1" in front, e.g. id "7" gives 17,
                // so the joined digits must fit in an int for parseInt.
                listaProdutos.setAdapter(dbHandler.getSimpleCursorAdapterProduto(getActivity(), spinnerCategoria.getSelectedItem().toString(), Integer.parseInt("1" + inserirDataAgenID), inserirDataAgen));
            } else {
                // A non-empty search replaces the category with the typed text and uses "2" as the
                // prefix, e.g. id "7" gives 27, unlike the 17 of the category case.
                listaProdutos.setAdapter(dbHandler.getSimpleCursorAdapterProduto(getActivity(), busca, Integer.parseInt("2" + inserirDataAgenID), inserirDataAgen));
            }
        }
    }
}

/*
 * Shows the shopping list from the database with a description footer. A floating button opens a
 * dialog for adding a loose product by name only. A successful insert swaps in a freshly queried
 * adapter so the new row appears, and a failed insert only shows an error toast.
 */
package com.zenviren.zenviren.com.zenviren.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zenviren.zenviren.R;
import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FragmentListaCompraActivity extends Fragment {

    /**
     * The handler and adapter are created in onCreateView and reused by the dialog callback, which
     * replaces produtoAdapter after each insert.
     */
    DatabaseHandler dbHandler;
    CursorAdapter produtoAdapter;
    ListView listaCompra;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This fragment adds no menu items, but it still asks the host for options menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_listacompra, container, false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setSubtitle("Lista de Compras");

        listaCompra = (ListView) rootView.findViewById(R.id.listViewlistacompra);

        dbHandler = new DatabaseHandler(getActivity());
        produtoAdapter = dbHandler.getSimpleCursorAdapterListaCompra(getActivity());

        // Inflated without a parent and added before setAdapter, so it stays attached across later
        // adapter swaps.
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.descricao, null, false);
        listaCompra.addFooterView(footerView);
        listaCompra.setAdapter(produtoAdapter);


        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fablistacompra);
        fab.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(
                        FragmentListaCompraActivity.this.getActivity()); // Contexto da tela

                builder.setTitle("Inserir Produto Avulso"); // titulo da Caixa de Dialogo

                //Abaixo um exemplo de como colocar um  campo para entrar com dados
                final View dialogView;

                // A new dialog layout is inflated on each tap. The container only supplies layout
                // parameters, and false keeps the view from being attached to it.
                dialogView = inflater.inflate(R.layout.produto_avulso, container,
                        false);

                builder.setView(dialogView);
                builder.setPositiveButton("Inserir", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        EditText edit_nome_avulso = (EditText)dialogView.findViewById(R.id.nome_avulso);

                        // Only the typed name is given, and the five other fields are passed as
                        // empty strings. The returned Boolean decides which toast shows and
                        // whether the list is requeried.
                        Boolean produtoNoBanco = dbHandler.inserirListaCompra(edit_nome_avulso.getText().toString(), "", "", "", "", "");

                        if (produtoNoBanco){

                            Toast.makeText(FragmentListaCompraActivity.this.getActivity(), "Produto Inserido Com Sucesso!", Toast.LENGTH_SHORT).show();

                            // After a successful insert, a fresh adapter is fetched so the new row
                            // appears, and the old one's cursor is closed. The footer stays
                            // because it belongs to the ListView.
                            produtoAdapter.getCursor().close();
                            produtoAdapter = dbHandler.getSimpleCursorAdapterListaCompra(FragmentListaCompraActivity.this.getActivity());
                            listaCompra.setAdapter(produtoAdapter);

                        }else{

                            // On failure the current adapter and its cursor are left in place.
                            Toast.makeText(FragmentListaCompraActivity.this.getActivity(), "Erro ao Inserir Produto", Toast.LENGTH_SHORT).show();

                        }




                    }
                });

                builder.setNegativeButton("Cancelar", null);

                builder.show();
            }
        });

        return rootView;
    }

}

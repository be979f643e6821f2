/*
 * Lists categories from DatabaseHandler and opens FormCategoriaActivity to create or edit them. A
 * row tap offers edit or delete. Edit sends the shown name, the color tag and the id as extras.
 * Delete asks a second time, then marks the category deleted by id and rebuilds the list at once.
 * onResume rebuilds it too, so returning from the form shows its changes.
 */
package com.zenviren.zenviren.com.zenviren.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zenviren.zenviren.FormCategoriaActivity;
import com.zenviren.zenviren.R;
import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Lista de categorias. O id vem na tag do nome da célula e a cor na tag da célula de cor.
 */
public class FragmentCategoriaActivity extends Fragment {

    /**
     * Created in onCreateView and shared by the click handlers and popularLista.
     */
    DatabaseHandler dbHandler;
    ListView listaCategoria;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_categoria, container, false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setSubtitle("Categorias");

        dbHandler = new DatabaseHandler(getActivity());

        listaCategoria = (ListView) rootView.findViewById(R.id.listViewCategorias);

        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fabcategoria);
        fab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Started with no extras, unlike the edit path below, which sends the name, color
                // and id.
                startActivity(new Intent(getActivity(), FormCategoriaActivity.class));
            }
        });

        listaCategoria.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final TextView nomeCat = (TextView) view.findViewById(R.id.celularNomeCat);
                final TextView corCat = (TextView) view.findViewById(R.id.corCelulaCat);
                // The cast requires the adapter to have put a Long in the name view's tag; any
                // other tag type throws ClassCastException here.
                final long idCat = (Long) nomeCat.getTag();

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setTitle("Opções Para Categoria");
                // Cancel has no listener, so it only closes the dialog.
                alertDialog.setNegativeButton("Cancelar", null);
                // 0 editar, 1 excluir
                alertDialog.setItems(new CharSequence[]{"Editar", "Excluir"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // i is the index in the items array above: 0 for the first entry, 1 for
                        // the second.
                        if (i == 0) {
                            Intent intent = new Intent(getActivity(), FormCategoriaActivity.class);
                            intent.putExtra("editarNomeCat", nomeCat.getText().toString());
                            // The color extra is the string form of the tag, not any text the cell
                            // shows.
                            intent.putExtra("editarCorCat", corCat.getTag().toString());
                            intent.putExtra("editarIDCat", idCat);
                            startActivity(intent);
                        }
                        if (i == 1) {
                            AlertDialog.Builder alertaDelete = new AlertDialog.Builder(getActivity());
                            alertaDelete.setTitle("Atenção!");
                            alertaDelete.setMessage("Confirma a Exclusão da Categoria " + nomeCat.getText() + "!");
                            alertaDelete.setNegativeButton("Não", null);
                            alertaDelete.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // This screen stays in front while the dialog closes, so
                                    // onResume will not run; the list is rebuilt here right after
                                    // the database change.
                                    dbHandler.alterarcategoriaDeletado(idCat);
                                    popularLista();
                                }
                            });
                            alertaDelete.show();
                        }
                    }
                });
                alertDialog.show();
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recarrega ao voltar do formulário
        popularLista();
    }

    public void popularLista() {
        // Each call builds a new adapter, so the list shows the database as it is at that moment.
        listaCategoria.setAdapter(dbHandler.getSimpleCursorAdapterCategoria(getActivity()));
    }
}

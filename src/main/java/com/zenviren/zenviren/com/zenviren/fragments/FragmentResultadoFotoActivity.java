/*
 * Lists the user's photo results for a chosen month and year, and lets the user take, edit,
 * delete, open and compare photos. The month and year spinners form a "year-month" key that
 * DatabaseHandler turns into a cursor adapter for the list. The last key is kept in mesBuscar and
 * anoBuscar, so deletes and returns from other screens reload the same period. A row tap opens an
 * options dialog, and the menu opens a compare dialog whose spinners fill foto1 and foto2, from
 * which the chosen indexes go to the compare screen. When the stored banner flag equals "0", a
 * banner and an interstitial are loaded, and the interstitial is shown after a return from the
 * photo form.
 */
package com.zenviren.zenviren.com.zenviren.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.zenviren.zenviren.FormCompararFotoActivity;
import com.zenviren.zenviren.FormFotoResultadoActivity;
import com.zenviren.zenviren.R;
import com.zenviren.zenviren.com.zenviren.ClassUteis;
import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

public class FragmentResultadoFotoActivity extends Fragment{
    Spinner spn_mes_resul,spn_ano_resul;
    ArrayAdapter<String> adpterMes, adpterAno;
    /**
     * The month labels are kept in a field because adpterMes wraps this list, and that adapter is
     * reused by the compare dialog spinners in onOptionsItemSelected.
     */
    final ArrayList<String>  mes = new ArrayList<>();
    /**
     * These hold the period the list shows now; atualizarListview sets both, and the delete and
     * onActivityResult reloads reuse them.
     */
    String  mesBuscar,anoBuscar;
    DatabaseHandler dbHandler;
    CursorAdapter adpterresultado;
    ListView listview_resultado;
    LinearLayout linear_topo_resul;
    /**
     * foto1 and foto2 are filled by buscarResultados in the compare dialog, and are read as
     * parallel lists: index 0 ids, 1 dates, 2 photo paths, 3 captions.
     */
    AlertDialog alert; ArrayList<ArrayList<String>> foto1,foto2;
    /**
     * These are the selected indexes in the two date spinners of the compare dialog; the same
     * index is used in each of the four lists of foto1 or foto2, and each stays 0 until its
     * spinner reports a selection.
     */
    int positionSelecFoto1 = 0,positionSelecFoto2=0;
    /**
     * The banner flag is read from the database in onCreateView; ads are loaded and the
     * interstitial is shown only when it equals "0", and null skips both.
     */
    String removerbanner;
    /**
     * This is created only inside the "0" branch of onCreateView, and every later use sits behind
     * the same check.
     */
    InterstitialAd mInterstitialAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
//Defindo o Layout deste Fragmento
        View view = inflater.inflate(R.layout.fragment_resultadosfotos, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle("Resultados em Fotos");

        //Recuperando o botão de tirar foto
        FloatingActionButton fab_tirar_foto = view.findViewById(R.id.fab_tirarfoto);

        /*Evento de click ao clicar no botão de tirar foto.*/
        fab_tirar_foto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {                           //Abrindo a tela de nova foto
                Intent intent = new Intent(getActivity(),FormFotoResultadoActivity.class);
                // Request code 60 is also used for the edit path, and onActivityResult checks for
                // it to decide whether to show the interstitial.
                startActivityForResult(intent, 60);
            }
        });
        spn_mes_resul  =  view.findViewById(R.id.spn_mes_resultado);
        spn_ano_resul  =  view.findViewById(R.id.spn_ano_resultado);
        listview_resultado  =  view.findViewById(R.id.listview_resultado);
        linear_topo_resul = view.findViewById(R.id.lienar_topo_resultado);
//Atribuindo um adapter de mes e ano
        GregorianCalendar calendario = new GregorianCalendar();
        int Gmes =calendario.get(GregorianCalendar.MONTH);
        // GregorianCalendar months start at 0, so 1 is added: March gives Gmes 2 and Mes 3.
        int Mes = Gmes+1;
        int Ano = calendario. get(GregorianCalendar.YEAR);

        ArrayList<String> ano = new ArrayList<>();
        // The "Ano" header sits at index 0, then the years run from the current one down to the
        // last value above 2005, so the current year is always at index 1.
        ano.add("Ano");
        for(int ai = Ano;ai>2005;ai--){
            ano.add(String.valueOf(ai));
        }
        adpterAno = new ArrayAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, ano);

        spn_ano_resul.setAdapter(adpterAno);
//Adicionando o Cabeçalho do array
        // mes is a field, so a view created again on this fragment starts the list anew.
        mes.clear();
        mes.add("Mês");
        mes.add("01 - Janeiro");
        mes.add("02 - Fevereiro");
        mes.add("03 - Março");
        mes.add("04 - Abril");
        mes.add("05 - Maio");
        mes.add("06 - Junho");
        mes.add("07 - Julho");
        mes.add("08 - Agosto");
        mes.add("09 - Setembro");
        mes.add("10 - Outubro");
        mes.add("11 - Novembro");
        mes.add("12 - Dezembro");
        adpterMes = new ArrayAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, mes);

        spn_mes_resul.setAdapter(adpterMes);
        String MesT = String.valueOf(Mes);
        // The month is padded to two digits to match the label prefixes: Mes 3 becomes "03", which
        // matches "03 - Março", while 10 to 12 stay as they are.
        if(Mes<=9) {
            MesT = "0" + MesT;
        }
        // Each label's first two characters are compared with the padded month; the header gives
        // "Mê" and never matches, so the index found equals the month number, such as index 3 for
        // "03".
        int Contmes = 0;
        for(String val: mes){
            String sub = val.substring(0,2);
            if (sub.equals(MesT)){
                spn_mes_resul.setSelection(Contmes);
            }
            Contmes++;
        }
        int contAno = 0;
        // Because the year list starts at the current year, this scan always selects index 1.
        for (String vala: ano){
            if(vala.equals(String.valueOf(Ano))){
                spn_ano_resul.setSelection(contAno);
            }
            contAno++;
        }


        //Setando  a descricao na parte inferior do ListView//
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.descricao, null, false);
        TextView desc = v.findViewById(R.id.desc);
        desc.setText("* Toque no ícone da câmera na parte inferior para tirar uma foto. \n* Para editar, excluir ou abrir em tela cheia uma foto toque em cima da mesma. "
                +"\n* Compare duas fotos tocando em COMPARAR na barra Superior.");
        // The description footer is added as not selectable, so taps on it do not reach the item
        // click listener set in atualizarListview.
        listview_resultado.addFooterView(v, null, false);
        // dbHandler has to exist before the first listing below and before buscaBanner.
        dbHandler = new DatabaseHandler(getActivity());
        // The first listing uses the preselected items: "03 - Março" gives "03", and with the year
        // label the key becomes "<year>-03".
        mesBuscar = spn_mes_resul.getSelectedItem().toString().substring(0,2);
        anoBuscar = spn_ano_resul.getSelectedItem().toString();
        atualizarListview(mesBuscar,anoBuscar);

        //Evento de click no spinner Mes de resultado.
        spn_mes_resul.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Only the two-character prefix of the month label is kept, and the year is read
                // from the other spinner, so any change reruns the query with the full pair;
                // picking the headers gives the key "Ano-Mê".
                String mes = parentView.getSelectedItem().toString().substring(0,2);
                String ano = spn_ano_resul.getSelectedItem().toString();
                atualizarListview(mes,ano);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        //Evento de click no spinner Ano de resultado.
        spn_ano_resul.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // This mirrors the month listener: it reads the month spinner's current item and
                // the newly chosen year.
                String mes = spn_mes_resul.getSelectedItem().toString().substring(0,2);
                String ano = parentView.getSelectedItem().toString();
                atualizarListview(mes,ano);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

 ///Recuperando do Banco de Dados o valor para remover o banner, "0" é banner disponivel
 final LinearLayout linearlay_banner_resultado = view.findViewById(R.id.linearlay_banner_resultadofotos);
 removerbanner = dbHandler.buscaBanner();
 AdView adViewresultado = view.findViewById(R.id.adViewresultadoFotos);
        // A null flag means no ads at all, and mInterstitialAd then stays null.
        if(removerbanner != null){
            if(removerbanner.equals("0")) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adViewresultado.loadAd(adRequest);
                // The banner container is made visible only from onAdLoaded, so a failed load
                // leaves its visibility unchanged.
                adViewresultado.setAdListener(new AdListener(){
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        linearlay_banner_resultado.setVisibility(View.VISIBLE);
                    }
                });
                mInterstitialAd = new InterstitialAd(getActivity());
                mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                // Each closed interstitial requests the next one, so a loaded ad can be ready for
                // the next return from the photo form.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Load the next interstitial.
                        requestNewInterstitial();
                    }
                });
                // The first load is requested here, so an ad may already be loaded by the first
                // return to onActivityResult.
                requestNewInterstitial();
            }
        }


        //Retornando a view do Fragmento
        return view;
    }

    //Solicitando um novo interstitial quando o anterior foi fechado
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("ca-app-pub-0000000000000000/0000000000")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }


    ///Atualizar a Lista
    public void atualizarListview(String mes , String ano){
    mesBuscar = mes;
    anoBuscar = ano;
    // Each refresh builds a new adapter, so the old one's cursor is closed first.
    if (adpterresultado != null) adpterresultado.getCursor().close();
    adpterresultado =dbHandler.getSimpleCursorAdapterResultado(getActivity(),anoBuscar+"-"+mesBuscar);
    listview_resultado.setAdapter(adpterresultado);

    // The item click listener is set again on every refresh, and the newest listener replaces the
    // earlier one.
    listview_resultado.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
            // The values are read from the tapped row's views, and the image's tag holds the photo
            // path string used by the edit and full-screen options.
            final ImageView imagem_resultado = view.findViewById(R.id.imagem_celula_resultado);
            final TextView data_resultado = view.findViewById(R.id.edt_celula_data_resultado);
            final TextView legenda= view.findViewById(R.id.edt_celula_legenda_resultado);


            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            List listopcoes = new ArrayList();
            listopcoes.add("Editar Foto");
            listopcoes.add("Apagar Foto");
            listopcoes.add("Abrir em Tela Cheia");

            // The dialog's item index i follows this list order: 0 edits, 1 deletes, 2 opens full
            // screen.
            CharSequence[] opcoes = (CharSequence[]) listopcoes.toArray(new CharSequence[listopcoes.size()]);

            alertDialog.setTitle("Opções Para Foto");

            alertDialog.setNegativeButton("Cancelar",null);

            alertDialog.setItems(opcoes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if(i==0){

                        Intent intent = new Intent(getActivity(),FormFotoResultadoActivity.class);
                        // The edit extras carry the row's photo tag, date, caption and id, plus
                        // the "cliquelista" marker under "Daondeveio".
                        intent.putExtra("Foto",imagem_resultado.getTag().toString());
                        intent.putExtra("Data",data_resultado.getText().toString());
                        intent.putExtra("Legenda",legenda.getText().toString());
                        //Atribuindo um valor extra ao intent para poder identificar qual dado será editado
                        intent.putExtra("id",String.valueOf(id));
                        intent.putExtra("Daondeveio","cliquelista");
                        // The fragment itself starts the activity, so the result comes back to
                        // this fragment's onActivityResult with code 60, just like a new photo.
                        FragmentResultadoFotoActivity.this.startActivityForResult(intent, 60);
                    }
                    if(i==1){
                        AlertDialog.Builder alertaDelete = new AlertDialog.Builder(getActivity());
                        alertaDelete.setTitle("Atenção!");
                        alertaDelete.setMessage("Confirma a Exclusão desta Foto!");

                        // Adiciona os botões de Listening para o seu alerta
                        alertaDelete.setNegativeButton("Não", null);
                        alertaDelete.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //Chamando o Método para Deletar a Foto
                                dbHandler.deletarResultadoFoto(String.valueOf(id));
                                // After the delete, the old cursor is closed and the adapter is
                                // rebuilt for the same mesBuscar and anoBuscar, so the deleted row
                                // leaves the list.
                                adpterresultado.getCursor().close();
                                adpterresultado = dbHandler.getSimpleCursorAdapterResultado(getActivity(),anoBuscar+"-"+mesBuscar);
                                //setando o listview com as informaçoes do adapter
                                listview_resultado.setAdapter(adpterresultado);

                            }
                        });
                        alertaDelete.show();
                    }
                    if(i==2){
                        Intent intent = new Intent();

                        intent.setAction( Intent.ACTION_VIEW );

                        intent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );

                        //Abrindo a foto salva na pasta de imagens pelo FileProvider
                        String fotoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+ "/ZenviRenProdu/"+new File(imagem_resultado.getTag().toString()).getName();
                        File fotoArquivo = new File( fotoPath );
                        // FileProvider turns the file into a content URI under this authority, and
                        // getUriForFile throws IllegalArgumentException for a file outside the
                        // provider's configured paths; the read grant flag set above lets the
                        // viewer app open it.
                        Uri path = FileProvider.getUriForFile(getContext(), "com.zenviren.zenviren", fotoArquivo);


                        intent.setDataAndType( path, "image/*" );

                        startActivity( intent );
                }
                    }
            });
            alertDialog.show();
        }
    });
}



    //Ao Retornar de outra Activity Recarregue os dados do ListView
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list is reloaded on every return, whatever the request or result code;
        // adpterresultado was set in onCreateView, so it is not null here.
        super.onActivityResult(requestCode, resultCode, data);
        adpterresultado.getCursor().close();
        adpterresultado = dbHandler.getSimpleCursorAdapterResultado(getActivity(),anoBuscar+"-"+mesBuscar);
        listview_resultado.setAdapter(adpterresultado);
        // Only code 60, the photo form for new or edited photos, can trigger the interstitial; the
        // compare screen is started with startActivity and does not come back here.
        if(requestCode==60) {
            if(removerbanner != null) {
                if (removerbanner.equals("0")) {
                    // If no ad has loaded yet, nothing is shown and only a log line is written.
                    if (mInterstitialAd.isLoaded()) {  //Verifica se já foi carregado
                        mInterstitialAd.show(); //Mostre o Interstial
                    } else {
                        Log.d("Não caregado", "Não carregado");
                    }

                }
            }
        }
    }


    //Inflando o menu na Tela deste Fragmento
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
//Defindo o layout para o Menu deste Fragmento
        inflater.inflate(R.menu.fragment_resultadofoto, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

   ///Aões do botão selecionado
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // ClassUteis turns each query's date list into the labels shown in the date spinners.
        ClassUteis classUteis = new ClassUteis();
        //Se o item do Menu Selecionado for comparar
        if (item.getItemId() == R.id.action_filtrarresultado) {
            View mView = View.inflate(getActivity(), R.layout.comparar_fotos, null);

            Spinner spn_mes_foto1 = mView.findViewById(R.id.spn_mes_foto1_comprar);
            Spinner spn_ano_foto1 = mView.findViewById(R.id.spn_ano_foto1_comprar);
            final Spinner spn_todas_foto1 = mView.findViewById(R.id.spn_todas_foto1_comprar);
            // The dialog spinners share adpterMes and adpterAno with the main screen, so both show
            // the same month and year lists.
            spn_mes_foto1.setAdapter(adpterMes);
            spn_ano_foto1.setAdapter(adpterAno);
            final TextView edt_erro_comparar = mView.findViewById(R.id.edt_erro_comparar);

            spn_mes_foto1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    edt_erro_comparar.setText("");
                    // The query runs only when neither part is empty; its result replaces foto1,
                    // and the date spinner is filled from the result's date list at index 1.
                    Boolean faltaSelecionar = false;
                    String mes_selec = parentView.getSelectedItem().toString().substring(0,2);
                    if(mes_selec.equals("")){faltaSelecionar=true;}
                    String ano_selec = spn_ano_foto1.getSelectedItem().toString();
                    if(ano_selec.equals("")){faltaSelecionar=true;}

                    if(!faltaSelecionar) {
                        // Replacing foto1 changes what positionSelecFoto1 points at, and the index
                        // is updated when the new date spinner reports its selection.
                        foto1 = dbHandler.buscarResultados(ano_selec+"-"+mes_selec);
                        ArrayAdapter adptertodasdatas1 = new ArrayAdapter(getActivity(),
                                android.R.layout.simple_spinner_dropdown_item, classUteis.convertArrayDatasBR(foto1.get(1)));
                        spn_todas_foto1.setAdapter(adptertodasdatas1);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });
            spn_ano_foto1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    edt_erro_comparar.setText("");
                    Boolean faltaSelecionar = false;
                    // This mirrors the month listener: it reads the dialog's month spinner and the
                    // newly chosen year, then refills foto1 and its date spinner.
                    String mes_selec = spn_mes_foto1.getSelectedItem().toString().substring(0,2);
                    if(mes_selec.equals("")){faltaSelecionar=true;}
                    String ano_selec = parentView.getSelectedItem().toString();
                    if(ano_selec.equals("")){faltaSelecionar=true;}
                    if(!faltaSelecionar) {
                        foto1 = dbHandler.buscarResultados(ano_selec+"-"+mes_selec);
                        ArrayAdapter adptertodasdatas1 = new ArrayAdapter(getActivity(),
                                android.R.layout.simple_spinner_dropdown_item, classUteis.convertArrayDatasBR(foto1.get(1)));
                        spn_todas_foto1.setAdapter(adptertodasdatas1);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });
            //##########spn foto2 ##############//
            Spinner spn_mes_foto2 = mView.findViewById(R.id.spn_mes_foto2_comprar);
            // The second set of spinners is wired the same way, but it writes foto2 and
            // spn_todas_foto2.
            Spinner spn_ano_foto2 = mView.findViewById(R.id.spn_ano_foto2_comprar);
            final Spinner spn_todas_foto2 = mView.findViewById(R.id.spn_todas_foto2_comprar);

            spn_mes_foto2.setAdapter(adpterMes);
            spn_ano_foto2.setAdapter(adpterAno);


            spn_mes_foto2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    edt_erro_comparar.setText("");
                    Boolean faltaSelecionar = false;
                    String mes_selec = parentView.getSelectedItem().toString().substring(0,2);
                    if(mes_selec.equals("")){faltaSelecionar=true;}
                    String ano_selec = spn_ano_foto2.getSelectedItem().toString();
                    if(ano_selec.equals("")){faltaSelecionar=true;}

                    if(!faltaSelecionar) {
                        foto2 = dbHandler.buscarResultados(ano_selec+"-"+mes_selec);
                        ArrayAdapter adptertodasdatas2 = new ArrayAdapter(getActivity(),
                                android.R.layout.simple_spinner_dropdown_item, classUteis.convertArrayDatasBR(foto2.get(1)));
                        spn_todas_foto2.setAdapter(adptertodasdatas2);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });
            spn_ano_foto2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    edt_erro_comparar.setText("");
                    Boolean faltaSelecionar = false;
                    String mes_selec = spn_mes_foto2.getSelectedItem().toString().substring(0,2);
                    if(mes_selec.equals("")){faltaSelecionar=true;}
                    String ano_selec = parentView.getSelectedItem().toString();
                    if(ano_selec.equals("")){faltaSelecionar=true;}
                    if(!faltaSelecionar) {
                        foto2 = dbHandler.buscarResultados(ano_selec+"-"+mes_selec);
                        ArrayAdapter adptertodasdatas2 = new ArrayAdapter(getActivity(),
                                android.R.layout.simple_spinner_dropdown_item, classUteis.convertArrayDatasBR(foto2.get(1)));
                        spn_todas_foto2.setAdapter(adptertodasdatas2);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });

    spn_todas_foto1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
         Log.d(parentView.getSelectedItem().toString(),String.valueOf(position));
                    // The stored index is later used in all four foto1 lists when Comparar is
                    // pressed.
                    positionSelecFoto1 = parentView.getSelectedItemPosition();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });
            spn_todas_foto2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    Log.d(parentView.getSelectedItem().toString(),String.valueOf(position));
                    // This works like the first date spinner, but the index is used in the four
                    // foto2 lists.
                    positionSelecFoto2 = parentView.getSelectedItemPosition();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });

            Button btn_comparar = mView.findViewById(R.id.btn_comparar);
            Button btn_cancelar_comparar = mView.findViewById(R.id.btn_cancelar_comparar);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // The dialog is kept in a field so that the Cancelar listener can dismiss it.
            alert = builder.create();     //Pegando o Layout(view) Criado pelo infla e setando no objeto AlertDialog
            alert.setView(mView);
            alert.setTitle("Comparar Duas Fotos");


            btn_comparar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // If either date spinner shows one of the two placeholder labels, an error
                    // text is shown for that photo and no screen is opened.
                    if(spn_todas_foto1.getSelectedItem().toString().equals("Nenhuma foto neste período")||spn_todas_foto1.getSelectedItem().toString().equals("Selecione uma foto:")){
                            edt_erro_comparar.setText("Foto1 não selecionada!");
                    }else{
                        if(spn_todas_foto2.getSelectedItem().equals("Nenhuma foto neste período") || spn_todas_foto2.getSelectedItem().equals("Selecione uma foto:")){
                            edt_erro_comparar.setText("Foto2 não selecionada!");
                        }else{
                        // One index picks from all four parallel lists: positionSelecFoto1 of 2
                        // takes ids1, data1, fotos1 and legendas1 at index 2, so the date spinner
                        // entries must line up with the foto1 lists.
                        ArrayList<String> ids1 = foto1.get(0);
        ArrayList<String> data1 = foto1.get(1);
        ArrayList<String> fotos1 = foto1.get(2);
        ArrayList<String> legendas1 = foto1.get(3);
        String id_selc1 = ids1.get(positionSelecFoto1);
        String data_selc1 = data1.get(positionSelecFoto1);
        String foto_selc1 = fotos1.get(positionSelecFoto1);
        String legenda_selc1 = legendas1.get(positionSelecFoto1);

        ArrayList<String> ids2 = foto2.get(0);
        ArrayList<String> data2 = foto2.get(1);
        ArrayList<String> fotos2 = foto2.get(2);
        ArrayList<String> legendas2 = foto2.get(3);
        String id_selc2 = ids2.get(positionSelecFoto2);
        String data_selc2 = data2.get(positionSelecFoto2);
        String foto_selc2 = fotos2.get(positionSelecFoto2);
        String legenda_selc2 = legendas2.get(positionSelecFoto2);
edt_erro_comparar.setText("");
        // The compare screen gets the id, date, photo and caption of each photo; the dialog is not
        // dismissed, so it is still open when the user comes back.
        Intent intent = new Intent(getActivity(),FormCompararFotoActivity.class);
        intent.putExtra("id1",id_selc1);
        intent.putExtra("data1",data_selc1);
        intent.putExtra("foto1",foto_selc1);
        intent.putExtra("legenda1",legenda_selc1);
        intent.putExtra("id2",id_selc2);
        intent.putExtra("data2",data_selc2);
        intent.putExtra("foto2",foto_selc2);
        intent.putExtra("legenda2",legenda_selc2);
        startActivity(intent);
    }
                    }
                }
            });

            btn_cancelar_comparar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                }
            });


            // Because the dialog is not cancelable, back presses and outside taps do not close it,
            // and only Cancelar dismisses it.
            alert.setCancelable(false);
            alert.show();
        }
        // Returning true marks every menu item as handled here.
        return true;
    }
}

/*
 * Lists products from the database, filtered by the text typed into a search view in the action
 * bar. Each keystroke stores the text in palavra and calls popularLista, which also runs on every
 * resume so the list reflects both the filter and any product added through the form. The floating
 * button opens the product form. Any activity result shows an interstitial when buscaBanner
 * returns "0" and one has loaded.
 */
package com.zenviren.zenviren.com.zenviren.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.zenviren.zenviren.FormProdutoActivity;
import com.zenviren.zenviren.PrincipalActivity;
import com.zenviren.zenviren.R;
import com.zenviren.zenviren.com.zenviren.banco.DatabaseHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Product list with search. palavra holds the current filter text, and "" lists everything.
 */
public class FragmentProdutoActivity extends Fragment implements SearchView.OnQueryTextListener{

    DatabaseHandler dbHandler;
    CursorAdapter produtoAdapter;
    ListView listaDeProduto;
    /**
     * Created only when removerbanner is "0", so it is null whenever ads are off.
     */
    InterstitialAd mInterstitialAd;


    /**
     * The buscaBanner result. Only "0" loads the banner and prepares the interstitial.
     */
    String removerbanner;
    String palavra = "";


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_produto, container, false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setSubtitle("Produtos");

        dbHandler = new DatabaseHandler(this.getActivity());

        listaDeProduto = (ListView)rootView.findViewById(R.id.listViewProdutos);

        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener(){
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), FormProdutoActivity.class);
                // The request code is 2, but onActivityResult does not check it.
                startActivityForResult(intent, 2);
            }
        });

        // The footer carries a hint and is added here, before popularLista sets the first adapter
        // on resume.
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.descricao, null, false);
        TextView nomePagina = (TextView)footerView.findViewById(R.id.desc);
        nomePagina.setText("Toque no + na parte inferior para cadastrar um novo produto");
        listaDeProduto.addFooterView(footerView);

        final LinearLayout linear_banner_produto = (LinearLayout)rootView.findViewById(R.id.linearlay_banner_produto);


        removerbanner = dbHandler.buscaBanner();

        // The view is looked up every time but loaded only when ads are on, and its container
        // becomes visible only after onAdLoaded.
        AdView mAdView = (AdView) rootView.findViewById(R.id.adViewProdutos);

        if (removerbanner != null && removerbanner.equals("0")){
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            mAdView.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    linear_banner_produto.setVisibility(View.VISIBLE);
                }
            });

            mInterstitialAd = new InterstitialAd(getActivity());
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

            // Each closed interstitial triggers the next load, so one can be ready for the next
            // return from the form.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Load the next interstitial.
                    requestNewInterstitial();
                }
            });
            requestNewInterstitial();
        }


        return rootView;
    }


    /**
     * Loads a new interstitial request. It is called only where mInterstitialAd has just been
     * created, or from its own close listener.
     */
    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder()

                // Check the LogCat to get your test device ID
                .addTestDevice("ca-app-pub-0000000000000000/1111111111")
                .build();

        mInterstitialAd.loadAd(adRequest);

    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs after super on each resume, which covers both the first display and returning
        // from FormProdutoActivity.
        popularLista();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any returning activity triggers this, whatever its request or result code. If nothing
        // has loaded yet, the event is only logged.
        if (removerbanner != null && removerbanner.equals("0")){

            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Log.d("Não caregado", "Não carregado");

            }
        }

    }

    public void popularLista(){

        // Uses the current search text as the filter, so the list stays filtered after returning
        // from the form. The previous list's cursor is closed first.
        if (produtoAdapter != null) produtoAdapter.getCursor().close();
        // palavra is the only variable argument here, and the other arguments are passed fixed on
        // each call.
        produtoAdapter = dbHandler.getSimpleCursorAdapterProduto(getActivity(), palavra, 3, "");//OBTEM A LISTA DE PRODUTOS
        listaDeProduto.setAdapter(produtoAdapter);

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requested here rather than in onCreate. It has the same effect of getting
        // onCreateOptionsMenu called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.busca, menu);

        MenuItem mSearch = menu.findItem(R.id.action_search);
        // The SearchView is built with the action bar's themed context, and the cast requires the
        // host to be PrincipalActivity.
        SearchView mSearchView = new SearchView(((PrincipalActivity) getActivity()).getSupportActionBar().getThemedContext());
        // The collapse flag lets the search field expand from and fold back into its menu icon.
        MenuItemCompat.setShowAsAction(mSearch, MenuItem.SHOW_AS_ACTION_IF_ROOM |
                MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(mSearch, mSearchView);

        mSearchView.setOnQueryTextListener(this);
        mSearchView.setIconifiedByDefault(true);
        mSearchView.setQueryHint("Buscar Produto...");

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Every change requeries the database, including clearing the text, which sets palavra
        // back to "".
        palavra = newText;
        popularLista();

        // Returning false leaves the default SearchView handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // Filtering already happens on each change, so submit does no more work and returns true
        // to mark the event as handled.
        return true;
    }
}

/*
 * Search screen for one search type (extra "type", e.g. "course"). Every change of the search box
 * asks the provider the app registered for that type; its results are listed by title and a tap
 * hands the result back to the provider to open. Answers to an older keyword are dropped.
 */
package cn.brimetec.chat.kit.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.WfcUIKit;

/**
 * Reads the search type from the intent, and when no provider is registered for it shows a notice
 * instead of searching.
 */
public class SearchPortalActivity extends WfcBaseActivity {
    /**
     * Stays null when no provider is registered for the type; afterViews then stops before any
     * search can run.
     */
    private SearchProvider provider;
    private EditText searchEditText;
    private TextView emptyTextView;
    private final List<SearchResult> results = new ArrayList<>();
    private ResultAdapter adapter;
    /**
     * Counts the searches started; an answer is shown only while its search is the latest.
     */
    private int searchSeq;

    @Override
    protected int contentLayout() {
        return R.layout.activity_search_portal;
    }

    @Override
    protected void afterViews() {
        setTitle(R.string.kit_search_title);
        provider = WfcUIKit.getSearchProvider(getIntent().getStringExtra("type"));
        searchEditText = findViewById(R.id.searchEditText);
        emptyTextView = findViewById(R.id.emptyTextView);
        RecyclerView recyclerView = findViewById(R.id.resultRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ResultAdapter();
        recyclerView.setAdapter(adapter);
        // No text watcher is attached on this path, so search, which dereferences provider, is
        // never reached.
        if (provider == null) {
            searchEditText.setEnabled(false);
            emptyTextView.setText(R.string.kit_search_unsupported);
            emptyTextView.setVisibility(View.VISIBLE);
            return;
        }
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts a new search with the trimmed text.
                search(s.toString().trim());
            }
        });
    }

    private void search(String keyword) {
        // The count grows before the empty check, so clearing the box also drops pending answers.
        // Typing "ab" takes seq 2 and clearing takes seq 3, so the answer for seq 2 is ignored.
        int seq = ++searchSeq;
        if (keyword.isEmpty()) {
            showResults(new ArrayList<>(), false);
            return;
        }
        provider.search(keyword, list -> {
            // An answer is also dropped once the activity is finishing; a null list is treated as
            // no results.
            if (seq == searchSeq && !isFinishing()) {
                showResults(list == null ? new ArrayList<>() : list, true);
            }
        });
    }

    private void showResults(List<SearchResult> list, boolean searched) {
        results.clear();
        results.addAll(list);
        adapter.notifyDataSetChanged();
        emptyTextView.setText(R.string.kit_search_empty);
        // The empty notice appears only after a search that found nothing, not for a cleared box.
        emptyTextView.setVisibility(searched && list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SearchResult result = results.get(position);
            ((TextView) holder.itemView.findViewById(R.id.titleTextView)).setText(result.getTitle());
            // The tap passes this activity and the bound result to the provider, which decides how
            // to open it.
            holder.itemView.setOnClickListener(v -> provider.onResultClick(SearchPortalActivity.this, result));
        }

        @Override
        public int getItemCount() {
            return results.size();
        }
    }
}

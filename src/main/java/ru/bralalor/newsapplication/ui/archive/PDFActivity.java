/*
 * Shows one newspaper issue as a paged PDF. onCreate reads the Gazeta passed as the "gazeta"
 * extra, labels the screen with its number and creates a RemotePDFViewPager for its pdf URL, with
 * this activity as listener. When onSuccess reports the downloaded file's path, a PDFPagerAdapter
 * over that file is attached, the pager is added to the pdfView frame, and the back and forward
 * buttons page through it. onDestroy closes the adapter.
 */
package ru.bralalor.newsapplication.ui.archive;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;

import ru.bralalor.newsapplication.R;
import ru.bralalor.newsapplication.repository.model.Gazeta;

public class PDFActivity extends AppCompatActivity implements DownloadFile.Listener {
    RemotePDFViewPager remotePDFViewPager;
    PDFPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        // The extra must be present and a Gazeta; if it is missing, bindGazeta throws a
        // NullPointerException when it reads gazeta.number.
        Gazeta gazeta = (Gazeta)getIntent().getSerializableExtra("gazeta");
        bindGazeta(gazeta);
    }

    private void bindGazeta(Gazeta gazeta){
        ((TextView) findViewById(R.id.lblNumber)).setText(String.format("№%d", gazeta.number));
        findViewById(R.id.btnClose).setOnClickListener(v->finish());

        // The pager is not placed in the layout here; onSuccess adds it to pdfView once the
        // download succeeds.
        remotePDFViewPager = new RemotePDFViewPager(this, gazeta.pdf, this);
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        FrameLayout pager = findViewById(R.id.pdfView);
        adapter = new PDFPagerAdapter(this, destinationPath);
        remotePDFViewPager.setAdapter(adapter);
        pager.addView(remotePDFViewPager);

        findViewById(R.id.btnBack).setOnClickListener(v-> {
            int c = remotePDFViewPager.getCurrentItem();
            // Stops at the first page instead of asking the pager for page -1.
            if(c!=0){
                remotePDFViewPager.setCurrentItem(c-1, true);
            }
        });
        findViewById(R.id.btnForward).setOnClickListener(v-> {
            int c = remotePDFViewPager.getCurrentItem();
            try {
                remotePDFViewPager.setCurrentItem(c + 1, true);
            }
            catch (Exception e){}
        });
    }

    @Override
    public void onFailure(Exception e) {
        // Only a toast is shown; the progress bar and the pager stay as they were.
        Toast.makeText(this, "Что-то пошло не так", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        // Each progress report shows the progress bar again, and onSuccess hides it.
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // adapter exists only after onSuccess, so the try covers closing when the download never
        // finished.
        try {
            adapter.close();
        }
        catch (Exception e){}
        super.onDestroy();
    }
}

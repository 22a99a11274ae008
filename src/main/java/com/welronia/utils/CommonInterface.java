/*
 * Groups small callback interfaces through which a view hands a clicked bean or list position back
 * to its host; CustomDialog uses ClientFeedbackSubmitClick to return a submitted rating.
 */
package com.welronia.utils;

import com.welronia.beans.ClientFeedbackBean;
import com.welronia.beans.CommentsBean;
import com.welronia.beans.PandingBeans;

public interface CommonInterface {

    interface CloseRequestItemClick {
        void closeRequestClick(PandingBeans pandingBeans);

        void onClickRecyclerView(int position);
    }

    interface ClientFeedbackSubmitClick {
        void clientFeedbackClick(ClientFeedbackBean clientFeedbackBean);
    }

    interface fileDownload {
        void fileDownloadClick(CommentsBean commentsBean);
    }

    interface imageDownload {
        void imageDownloadClick(CommentsBean commentsBean);
    }
}

/*
 * Gives a test screen asynchronous, logged access to the PPComp pinpad library: each public method
 * starts its own worker thread, echoes the command name and its input, calls the matching PP_
 * function and writes the result or exception text as HTML lines to the fragment's Output.
 * Single-step commands make one call; multi-step commands call PP_StartXxx once and then poll
 * PP_Xxx until it stops throwing PPCompProcessingException. The polling loops all share one
 * volatile cancel flag, which Cancel sets and which makes the active loop call PP_Abort. GetCard
 * can also reload tables from the ConfigFile when the library reports that they have expired, and
 * then resume.
 */
package br.com.alvonia.ppcomptest;

import android.content.Context;
import android.util.Log;

import br.com.alvonia.ppcomp.IPPCompConstants;
import br.com.alvonia.ppcomp.PPComp;
import br.com.alvonia.ppcomp.PPCompException;
import br.com.alvonia.ppcomp.exceptions.PPCompCancelException;
import br.com.alvonia.ppcomp.exceptions.PPCompNotifyException;
import br.com.alvonia.ppcomp.exceptions.PPCompProcessingException;
import br.com.alvonia.ppcomp.exceptions.PPCompTabExpException;
import br.com.alvonia.ppcomptest.fragments.OutputFragment;
import br.com.alvonia.ppcomptest.structs.CHP_Input;
import br.com.alvonia.ppcomptest.structs.CKE_Input;
import br.com.alvonia.ppcomptest.structs.CKE_Ouput;
import br.com.alvonia.ppcomptest.structs.CNG_Input;
import br.com.alvonia.ppcomptest.structs.DWK_Certif;
import br.com.alvonia.ppcomptest.structs.DWK_Input;
import br.com.alvonia.ppcomptest.structs.ENB_Input;
import br.com.alvonia.ppcomptest.structs.FNC_Input;
import br.com.alvonia.ppcomptest.structs.FNC_Output;
import br.com.alvonia.ppcomptest.structs.GCR_Input;
import br.com.alvonia.ppcomptest.structs.GCR_Output;
import br.com.alvonia.ppcomptest.structs.GDU_Input;
import br.com.alvonia.ppcomptest.structs.GEN_Input;
import br.com.alvonia.ppcomptest.structs.GIN_Output;
import br.com.alvonia.ppcomptest.structs.GOC_Input;
import br.com.alvonia.ppcomptest.structs.GOC_Output;
import br.com.alvonia.ppcomptest.structs.GPN_Input;
import br.com.alvonia.ppcomptest.structs.GlobalVars;
import br.com.alvonia.ppcomptest.structs.Output;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * Wrapper mais "amigavel" para os comandos da PPComp
 * 
 *
 */
public class PPCompWrapper implements IPPCompConstants
{
	/**
	 * Log tag for failures that are written only to logcat, not to the on-screen output.
	 */
	private final static String TAG = "PPCompTest:Wrapper";
	private Context mContext;
	private PPComp mPPComp;
	private ConfigFile mConfigFile;
	/**
	 * Written by Cancel on the caller's thread and read by the polling worker threads, so volatile
	 * is needed for the loops to see the change. Every polled command resets it to false before
	 * starting its thread.
	 */
	private volatile boolean mCancelled = false;
	/**
	 * HTML sink taken from the fragment; every publish* helper appends to it from worker threads.
	 */
	private Output mOutput;
	private OutputFragment mOutputFragment;

	/**
	 * The fragment acts as both the output source and the display callback target. A failure to
	 * register callbacks is only logged, so the wrapper is still built and later commands run
	 * without them.
	 */
	public PPCompWrapper(Context context, OutputFragment outputFragment)
	{
		mContext = context;
		mOutput = outputFragment.getOutput();
		mConfigFile = new ConfigFile(context);
		mOutputFragment = outputFragment;
		mPPComp = new PPComp(context);
		try
		{
			mPPComp.PP_SetDspCallbacks(outputFragment);
		}
		catch(Exception ex)
		{
			Log.d(TAG, "Register Callback errror: " + ex.toString());
		}
	}

	private boolean isCancelled()
	{
		return mCancelled;
	}

	/**
	 * Each publish helper differs only in the font color passed to publishProgress; publishCommand
	 * uses bold with a leading line break to separate command blocks.
	 */
	private void publishError(String error)
	{
		publishProgress(error, "red");
	}

	private void publishCommand(String command)
	{
		publishProgress("<br><b>" + command + "</b>");
	}

	private void publishInput(String input)
	{
		publishProgress(input, "blue");
	}

	private void publishOutput(String output)
	{
		publishProgress(output, "#006400");
	}

	/**
	 * One argument appends the text followed by <br>. Two arguments wrap the first in a font tag
	 * colored by the second. A call with no arguments appends nothing.
	 */
	private void publishProgress(String... values)
	{
		if(values.length > 1)
		{
			String color = values[1];
			mOutput.appendOutput("<font color=\"" + color + "\">" + values[0] + "</font><br>");
		}
		else if(values.length > 0)
		{
			mOutput.appendOutput(values[0] + "<br>");
		}
	}

	/**
	 * Opens port "01" when the caller gives none.
	 */
	public void Open()
	{
		Open("01");
	}

	/**
	 * The keyboard mapping is sent to the library even if PP_Open failed, because the two steps
	 * sit in separate try blocks. A keyboard setup failure is logged, not shown.
	 */
	public void Open(final String port)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				publishCommand("PP_Open");
				publishInput( mContext.getString(R.string.porta) + ":" + port);
				try
				{
					mPPComp.PP_Open(port);
					publishOutput("Ok.");
				}
				catch(Exception ex)
				{
					publishError(ex.toString());
				}

				try
				{
					KBDData kbdData = mOutputFragment.getKBDData();
					mPPComp.PP_SetKbd(kbdData.btn1, kbdData.btn2, kbdData.btn3, kbdData.btn4,
										kbdData.btn5, kbdData.btn6, kbdData.btn7, kbdData.btn8,
									    kbdData.btn9, kbdData.btn0, kbdData.btnCancel,
									    kbdData.btnConfirm, kbdData.btnClear, kbdData.activity);
				}
				catch(Exception ex)
				{
					Log.d(TAG, "Register Callback errror: " + ex.toString());
				}
			}
		}).start();
	}

	public void Close()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Secure mode, which DefineWKPAN turns on, is cleared before the close attempt, so
				// it is off even if PP_Close throws.
				GlobalVars.setSecureMode(false);
				try
				{
					publishCommand("PP_Close");
					mPPComp.PP_Close(mContext.getString(R.string.close_input));
					publishOutput("Ok.");
				}
				catch(Exception ex)
				{
					publishError(ex.toString());
				}
			}
		}).start();
	}

	public void Display(final String message)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					publishCommand("PP_Display");
					publishInput(mContext.getString(R.string.mensagem) +": " + message);
					mPPComp.PP_Display(message);
					publishOutput("Ok");
				}
				catch(Exception ex)
				{
					publishError(ex.toString());
				}
			}
		}).start();
	}

	/**
	 * Only the text after the first three characters is echoed, but the whole message goes to
	 * PP_DisplayEx. A message shorter than three characters makes substring throw, and that
	 * exception is shown as an error with no display call made.
	 */
	public void DisplayEx(final String message)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					publishCommand("PP_Display");
					publishInput(mContext.getString(R.string.mensagem) + ": " + message.substring(3));
					mPPComp.PP_DisplayEx(message);
					publishOutput("Ok");
				}
				catch(Exception ex)
				{
					publishError(ex.toString());
				}
			}
		}).start();
	}

	public void SendCmd(final String command)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				publishCommand("PP_SendCmd");
				try
				{
					publishInput(command);
					String recBuf = mPPComp.PP_SendCmd(command);
					publishOutput(recBuf);
				}
				catch(Exception ex)
				{
					publishError(ex.toString());
				}
			}
		}).start();
	}

	/**
	 * Two-phase pattern shared by the polled commands: a failing start is reported and the thread
	 * returns without polling. Otherwise the loop checks the cancel flag before each poll and
	 * leaves on the first result or on any exception other than the ones it handles.
	 */
	public void GetKey()
	{
		mCancelled = false;
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				publishCommand("PP_GetKey");
				try
				{
					mPPComp.PP_StartGetKey();
				}
				catch(Exception ex)
				{
					publishError(ex.toString());
					return;
				}

				try
				{
					// Busy polling with no sleep: each PPCompProcessingException just sends the
					// loop back for another poll.
					while(true)
					{
						// Cancelling writes a line break and the cancel message, aborts the
						// library operation, then throws PPCompCancelException so the outer catch
						// exits the loop. That catch also prints the exception text as a red error
						// line.
						if(isCancelled())
						{
							publishProgress("\n");
							publishOutput("OPERACAO CANCELADA");
							mPPComp.PP_Abort();
							throw new PPCompCancelException();
						}
						try
						{
							int iKey = mPPComp.PP_GetKey();
							publishOutput("Tecla: " + iKey);
							break;
						}
						catch(PPCompProcessingException pex)
						{
							//Wait for completion.
						}
					}
				}
				catch(Exception ex)
				{
					publishError(ex.toString());
				}
			}
		}).start();
	}

	public void GetInfo(final String information)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					publishCommand("PP_GetInfo");
					publishInput(mContext.getString(R.string.selecione_rede) + ": " + information);
					String info = mPPComp.PP_GetInfo(information);
					// GIN_Output formats the raw reply using the requested information code, which
					// is passed in alongside it.
					publishOutput(new GIN_Output(information, info).getDetails());
				}
				catch(Exception ex)
				{
					publishError(ex.toString());
				}
			}
		}).start();
	}

	public void GetVersion()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					publishCommand("PP_GetVersion");
					String version = mPPComp.PP_GetVersion();
					publishOutput("Version: " + version);
				}
				catch(Exception ex)
				{
					publishError(ex.toString());
				}
			}
		}).start();
	}

	/**
	 * Like GetKey, but PPCompNotifyException carries intermediate messages that are printed
	 * uncolored while polling goes on.
	 */
	public void GenericCmd(final GEN_Input input)
	{
		mCancelled = false;
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				publishCommand("PP_GenericCmd");
				try
				{
					publishInput(input.getDetails());
					mPPComp.PP_StartGenericCmd(input.toString());
				}
				catch(Exception ex)
				{
					publishError(ex.toString());
					return;
				}

				try
				{
					while(true)
					{
						if(isCancelled())
						{
							publishProgress("\n");
							publishOutput("OPERACAO CANCELADA");
							mPPComp.PP_Abort();
							throw new PPCompCancelException();
						}
						
						try
						{
							String ouput = mPPComp.PP_GenericCmd();
							publishOutput(ouput);
							break;
						}
						catch(PPCompProcessingException pex)
						{
							//Wait for completion.
						}
						catch(PPCompNotifyException nex)
						{
							String msg = nex.getMsgNotify();
							publishProgress(msg);
						}
					}
				}
				catch(Exception ex)
				{
					publishError(ex.toString());
				}
			}
		}).start();
	}

	/**
	 * The reply is split at a fixed offset: the first 16 characters are shown as the encrypted PIN
	 * and the rest as the key serial number. A reply shorter than 16 characters throws, and the
	 * outer catch reports it.
	 */
	public void GetPIN(final GPN_Input input)
	{
		mCancelled = false;
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				publishCommand("PP_GetPIN");
				try
				{
					publishInput(input.getDetails());
					mPPComp.PP_StartGetPIN(input.toString());
				}
				catch(Exception ex)
				{
					publishError(ex.toString());
					return;
				}

				try
				{
					while(true)
					{
						if(isCancelled())
						{
							publishProgress("\n");
							publishOutput("OPERACAO CANCELADA");
							mPPComp.PP_Abort();
							throw new PPCompCancelException();
						}
						try
						{
							String ouput = mPPComp.PP_GetPIN();
							publishOutput("PIN criptografado: " + ouput.substring(0, 16));
							publishOutput("Num. serie chave: " + ouput.substring(16));
							break;
						}
						catch(PPCompProcessingException pex)
						{
							//Wait for completion.
						}
						catch(PPCompNotifyException nex)
						{
							String msg = nex.getMsgNotify();
							publishProgress(msg);
						}
					}
				}
				catch(Exception ex)
				{
					publishError(ex.toString());
				}
			}
		}).start();
	}

	/**
	 * Single-step command: no start or polling phase, so Cancel has no effect on it.
	 */
	public void GetDUKPT(final GDU_Input input)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				publishCommand("PP_GetDUKPT");
				publishInput(input.getDetails());
				try
				{
					String DUKPT_Data = mPPComp.PP_GetDUKPT(input.toString());
					publishOutput("Dados DUKPT: " + DUKPT_Data);
				}
				catch(Exception ex)
				{
					publishError(ex.toString());
				}
			}
		}).start();
	}

	/**
	 * Sends the ConfigFile's <Rec> entries to the library as table-load batches between
	 * PP_TableLoadInit(rede + timeStamp) and PP_TableLoadEnd. Network "00" selects every record;
	 * any other value selects only records whose rede attribute matches. Errors while reading or
	 * sending records are published, and PP_TableLoadEnd is still called. Errors from Init and End
	 * propagate to the caller.
	 */
	private void atualizaTabs(String rede, String timeStamp) throws PPCompException
	{
		String sTable = rede + timeStamp;

		mPPComp.PP_TableLoadInit(sTable);
		String recs = "";

		try
		{
			NodeList nodes = mConfigFile.getNodeListByTagName("Rec");
			int iCount = 0;

			for(int j = 0; j < nodes.getLength(); j++)
			{
				Node item = nodes.item(j);
				String idRede = item.getAttributes().getNamedItem("rede").getNodeValue();

				if(rede.equals("00") || idRede.equals(rede))
				{
					// Record length written into the 3-digit size field: the text content length
					// plus a fixed 6. For example, 40 characters of content give a size of 46,
					// written as "046".
					int iRecSize = 6 + item.getTextContent().length();

					// A batch is sent before it would pass 999 characters, counting the 2-digit
					// record count prefix. For example, with 900 characters buffered and a
					// 100-character record coming, 100 + 900 + 2 = 1002 > 999, so the current
					// batch goes out first and the new record starts the next one.
					if( ((iRecSize + recs.length()) + 2)  > 999)
					{
						// The count of records in the batch goes in front of it as two digits,
						// e.g. "03" for three records.
						recs = String.format("%02d", iCount) + recs;
						mPPComp.PP_TableLoadRec(recs);
						publishProgress();

						recs = ""; //Reiniciando
						iCount = 0;
					}

					recs += String.format("%03d", iRecSize); //Tamanho do registro descritor
					recs += item.getAttributes().getNamedItem("idTab").getNodeValue(); //Numero da tabela
					recs += idRede;
					recs += item.getTextContent();
					iCount++;
				}
			}
			// Sends the last partial batch. Nothing is sent when no record matched.
			if(iCount > 0)
			{
				recs = String.format("%02d", iCount) + recs;
				mPPComp.PP_TableLoadRec(recs);
				publishProgress();
			}
		}
		catch(Exception ex)
		{
			publishError(ex.toString());
		}

		mPPComp.PP_TableLoadEnd();
	}

	/**
	 * Adds table refresh to the polling pattern: on PPCompTabExpException the tables for the
	 * input's network and timestamp are reloaded and the library resumes the card read, then
	 * polling continues. A failure during reload or resume leaves the loop through the outer
	 * catch.
	 */
	public void GetCard(final GCR_Input input)
	{
		mCancelled = false;
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				publishCommand("PP_GetCard");
				StringBuffer sbOutputBuffer = new StringBuffer();
				publishInput(input.getDetails());
				try
				{
					mPPComp.PP_StartGetCard(input.toString());
				}
				catch(Exception ex)
				{
					publishError(ex.toString());
					return;
				}

				try
				{
					while(true)
					{
						if(isCancelled())
						{
							publishProgress("\n");
							publishOutput("OPERACAO CANCELADA");
							mPPComp.PP_Abort();
							throw new PPCompCancelException();
						}
						try
						{
							String ouputBuffer = mPPComp.PP_GetCard();
							publishOutput(new GCR_Output(ouputBuffer).getDetails());
							break;
						}
						catch(PPCompProcessingException pex)
						{
							//Wait for completion.
						}
						catch(PPCompNotifyException nex)
						{
							String msg = nex.getMsgNotify();
							publishProgress(msg);
						}
						catch(PPCompTabExpException tabExpEx)
						{
							atualizaTabs(input.getIdRede(), input.getTimeStamp());
							mPPComp.PP_ResumeGetCard();
						}
					}
				}
				catch(Exception ex)
				{
					publishError(ex.toString());
				}
			}
		}).start();
	}

	/**
	 * Polls until the library reports that the card has been removed. Notify messages are shown
	 * while waiting.
	 */
	public void RemoveCard(final String message)
	{
		mCancelled = false;
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				publishCommand("PP_RemoveCard");
				publishInput(mContext.getString(R.string.mensagem) +": " + message);
				try
				{
					mPPComp.PP_StartRemoveCard(message);
				}
				catch(Exception ex)
				{
					publishError(ex.toString());
					return;
				}

				try
				{
					while(true)
					{
						if(isCancelled())
						{
							publishProgress("\n");
							publishOutput("OPERACAO CANCELADA");
							mPPComp.PP_Abort();
							throw new PPCompCancelException();
						}
						try
						{
							mPPComp.PP_RemoveCard();
							publishOutput("Ok.");
							break;
						}
						catch(PPCompProcessingException pex)
						{
							//Wait for completion.
						}
						catch(PPCompNotifyException nex)
						{
							String msg = nex.getMsgNotify();
							publishProgress(msg);
						}
					}
				}
				catch(Exception ex)
				{
					publishError(ex.toString());
				}
			}
		}).start();
	}

	/**
	 * Single-step call. The encrypted buffer is shown after a localized label.
	 */
	public void EncryptBuffer(final ENB_Input input)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				publishCommand("PP_EncryptBuffer");
				publishInput(input.getDetails());
				try
				{
					String encBuffer = mPPComp.PP_EncryptBuffer(input.toString());
					publishOutput(mContext.getString(R.string.dados_criptografados) + ": "
                                  + encBuffer);
				}
				catch(Exception ex)
				{
					publishError(ex.toString());
				}
			}
		}).start();
	}

	public void ChangeParameter(final CNG_Input input)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				publishCommand("PP_ChangeParameter");
				try
				{
					publishInput(input.getDetails());
					mPPComp.PP_ChangeParameter(input.toString());
					publishOutput("Ok");
				}
				catch(Exception ex)
				{
					publishError(ex.toString());
				}
			}
		}).start();
	}

	/**
	 * Cancel does not delivery directly in PPComp, we need to wait the command
	 * being processed and abort it after.
	 */
	public void Cancel()
	{
		mCancelled = true;
	}

	/**
	 * Unlike Cancel, calls PP_Abort at once from its own thread, without touching the flag or the
	 * polling loops.
	 */
	public void Abort()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					publishCommand("PP_Abort");
					mPPComp.PP_Abort();
					publishOutput("Ok.");
				}
				catch(Exception ex)
				{
					publishError(ex.toString());
				}
			}
		}).start();
	}

	/**
	 * Only PPCompProcessingException is handled inside the loop here. Any other exception from
	 * PP_CheckEvent ends polling and is shown as an error.
	 */
	public void CheckEvent(final CKE_Input input)
	{
		mCancelled = false;
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				publishCommand("PP_CheckEvent");
				publishInput(input.getDetails());

				try
				{
					mPPComp.PP_StartCheckEvent(input.toString());
				}
				catch(Exception ex)
				{
					publishError(ex.toString());
					return;
				}

				try
				{
					while(true)
					{
						if(isCancelled())
						{
							publishProgress("\n");
							publishOutput("OPERACAO CANCELADA");
							mPPComp.PP_Abort();
							throw new PPCompCancelException();
						}
						try
						{
							String ouputBuffer = mPPComp.PP_CheckEvent();
							publishOutput(new CKE_Ouput(ouputBuffer).getDetails());
							break;
						}
						catch(PPCompProcessingException pex)
						{
							//Wait for completion.
						}
					}
				}
				catch(Exception ex)
				{
					publishError(ex.toString());
				}
			}
		}).start();
	}

	/**
	 * The tag list goes to PP_FinishChip as a separate argument next to the serialized input.
	 */
	public void FinishChip(final FNC_Input fnc_input)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				publishCommand("PP_FinishChip");
				try
				{
					publishInput(fnc_input.getDetails());
					String fncBuffer = mPPComp.PP_FinishChip(fnc_input.toString(), fnc_input.getTags());
					publishOutput(new FNC_Output(fncBuffer).getDetails());
				}
				catch (Exception ex)
				{
					publishError(ex.toString());
				}
			}
		}).start();
	}

	/**
	 * Modality "2" uses RSA. Before the input is echoed and sent, the RSA modulus and public
	 * exponent are filled in from the config. The reply is then treated as an RSA-encrypted
	 * certificate and decrypted with the modulus and the configured private exponent. Any other
	 * modality just reports Ok.
	 */
	public void DefineWKPAN(final DWK_Input dwk_input)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				publishCommand("PP_DefineWKPAN");
				if(dwk_input.getModalidade().equals("2"))
				{
					dwk_input.setsRSMod(mConfigFile.getTagValue("RsaMod"));
					dwk_input.setsRSExp(mConfigFile.getTagValue("ExpPub"));
				}
				publishInput(dwk_input.getDetails());
				try
				{
					String buffer = mPPComp.PP_DefineWKPAN(dwk_input.toString());
					if(dwk_input.getModalidade().equals("2"))
					{
						publishOutput("Certificado RSA: " + buffer);
						String openCertif = Utils.RSADecrypt(buffer, mConfigFile.getTagValue("RsaMod"), mConfigFile.getTagValue("ExpPrv"));
						publishOutput("Certificado Aberto: " + openCertif);
						DWK_Certif dwk_certif = new DWK_Certif(openCertif);
						// The certificate is accepted only if header "T", version "1" and trailer
						// "X" all match. Only then is secure mode turned on and the working key
						// stored in GlobalVars.
						if( dwk_certif.getHeader().equals("T") && dwk_certif.getVersao().equals("1") && dwk_certif.getTrailer().equals("X"))
						{
							GlobalVars.setSecureMode(true);
							GlobalVars.setWkPAN(dwk_certif.getWkPAN());
						}
						else
							publishError("Certificado Inv\u00e1lido.");
					}
					else
						publishOutput("Ok");
				}
				catch (Exception ex)
				{
					publishError(ex.toString());
				}
			}
		}).start();
	}

	public void GoOnChip(final GOC_Input goc_input)
	{
		mCancelled = false;
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				publishCommand("PP_GoOnChip");
				try
				{
					publishInput(goc_input.getDetails());
					// Besides the serialized input, the start call takes the tag list and the
					// optional-tag list as separate strings.
					mPPComp.PP_StartGoOnChip(goc_input.toString(), goc_input.getTagsString(), goc_input.getTagsOpString());
				}
				catch(Exception ex)
				{
					publishError(ex.toString());
					return;
				}

				try
				{
					while(true)
					{
						if(isCancelled())
						{
							publishProgress("\n");
							publishOutput("OPERACAO CANCELADA");
							mPPComp.PP_Abort();
							throw new PPCompCancelException();
						}
						
						try
						{
							String ouputBuffer = mPPComp.PP_GoOnChip();
							publishOutput(new GOC_Output(ouputBuffer).getDetails());
							break;
						}
						catch(PPCompProcessingException pex)
						{
							//Wait for completion.
						}
						catch(PPCompNotifyException nex)
						{
							String msg = nex.getMsgNotify();
							publishProgress(msg);
						}
					}
				}
				catch(Exception ex)
				{
					publishError(ex.toString());
				}
			}
		}).start();
	}

	/**
	 * Single-step query for the table timestamp of the given network, the same value that is
	 * paired with the network when tables are loaded.
	 */
	public void GetTimestamp(final String rede)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					publishCommand("PP_GetTimeStamp");
					publishInput(mContext.getString(R.string.selecione_rede) + ":" + " " + rede);
					String timestamp = mPPComp.PP_GetTimeStamp(rede);
					publishOutput("TimeStamp: " + timestamp);
				}
				catch(Exception ex)
				{
					publishError(ex.toString());
				}
			}
		}).start();
	}

	public void ChipDirect(final CHP_Input chp_input)
	{
		mCancelled = false;
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				publishCommand("PP_ChipDirect");
				try
				{
					publishInput(chp_input.getDetails());
					mPPComp.PP_StartChipDirect(chp_input.toString());
				}
				catch(Exception ex)
				{
					publishError(ex.toString());
					return;
				}

				try
				{
					while(true)
					{
						if(isCancelled())
						{
							publishProgress("\n");
							publishOutput("OPERACAO CANCELADA");
							mPPComp.PP_Abort();
							throw new PPCompCancelException();
						}
						
						try
						{
							String ouputBuffer = mPPComp.PP_ChipDirect();
							// The first three characters give the response length, which is
							// doubled to get the number of characters that follow. For example,
							// "005" gives 10, so characters 3 through 12 are shown. A short or
							// non-numeric buffer throws, and the exception is reported as an
							// error.
							int respLen = Integer.valueOf(ouputBuffer.substring(0, 3)) * 2;
							publishOutput("Dados Recebidos: " + ouputBuffer.substring(3, 3+respLen) );
							break;
						}
						catch(PPCompProcessingException pex)
						{
							//Wait for completion.
						}
						catch(PPCompNotifyException nex)
						{
							String msg = nex.getMsgNotify();
							publishProgress(msg);
						}
					}
				}
				catch(Exception ex)
				{
					publishError(ex.toString());
				}
			}
		}).start();
	}
}

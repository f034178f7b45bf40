/*
 * Sends one request packet over a new TCP connection and reads back one reply whose length is
 * given in its header. sendMessage connects, writes the bytes, then passes the open socket and
 * streams to receive. receive reads a 12-byte header, takes the total packet length from its first
 * four bytes and reads the rest of the body. The returned ByteData holds the whole reply including
 * the header, which is why the parsers read fields from offset 12 onward. On failure, the streams
 * and socket are closed, the error is logged through exception, and null is returned instead of an
 * exception being thrown.
 */
package com.valvitec.im.lib.net;

import com.valvitec.im.lib.common.ByteData;
import com.valvitec.im.lib.common.DataUtil;
import com.valvitec.im.lib.util.MyLog;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class SocketSend {

    /*************************************Socket连接发送数据*********************************************/

    private static void closeSocket(Socket socket, DataInputStream dis,DataOutputStream dos) {
        try {
            if (dis != null) {
                dis.close();
            }
            if (dos != null) {
                dos.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs. A SocketTimeoutException, raised when the 5000 ms read timeout set in sendMessage
     * runs out, gets an extra timeout line.
     */
    private static void exception(Exception e, Socket socket) {
        e.printStackTrace();
        if (e instanceof SocketTimeoutException) {
            MyLog.e( "socket", "socket is timout---");
        }
        MyLog.d("PushLog" ,"服务器回包异常" + e.getMessage() + "--cause--" + e.getCause());

    }

    /**
     * Reads one reply and closes the socket and streams on both the success and the failure path,
     * so the connection cannot be reused afterwards. Any exception, such as a stream that ends
     * before the declared length, gives null.
     */
    private ByteData receive(Socket socket, DataInputStream dis,
                             DataOutputStream dos) {
        ByteData resultData = null;
        // 开始接收服务器回包
        MyLog.d("PushLog" , " receive");
        try {
            byte[] arrayHead = new byte[12];
            MyLog.d("PushLog" , " receive1");
            // readFully blocks until all 12 header bytes arrive and otherwise ends with an
            // exception (end of stream or the socket timeout), which the catch turns into null.
            dis.readFully(arrayHead);
            MyLog.d("PushLog" , " receive2");
            if (arrayHead.length < 12) {
                MyLog.d("PushLog" , " arrayHead.length<12 ");
                closeSocket(socket, dis,dos);
                throw new Exception("网络连接异常");
            } else {
                MyLog.d("PushLog" ,"arrayHead.length = " + arrayHead.length);
                // 包头前4个字节为总长度（小端序）
                byte[] bodyLengthBuff = new byte[4];
                bodyLengthBuff[0] = arrayHead[3];
                bodyLengthBuff[1] = arrayHead[2];
                bodyLengthBuff[2] = arrayHead[1];
                bodyLengthBuff[3] = arrayHead[0];
                int totalLength = DataUtil.byteArrayToInteger(bodyLengthBuff);
                MyLog.d("PushLog" ,"1" + " = " + "totalLength"
                        + " = " + totalLength);
                // The total length counts the header itself, so a value below 12 cannot even cover
                // the header and the reply is rejected.
                if (totalLength < 12) {
                    closeSocket(socket, dis,dos);
                    throw new Exception("网络连接异常");
                }
                ByteArrayOutputStream resultStream = new ByteArrayOutputStream();
                resultStream.write(arrayHead, 0, 12);
                // Example: a total of 40 leaves a body of 28 bytes, so the buffer is 28 bytes;
                // bodies larger than 8192 bytes reuse one 8192-byte buffer across reads.
                int bodyLength = totalLength - 12;
                MyLog.d("PushLog" ,"bodyLength = " + bodyLength);
                byte[] data = new byte[Math.min(bodyLength, 8192)];
                // read may return fewer bytes than requested, so the loop repeats until bodyLength
                // reaches zero. A result of -1 means the stream ended early, and the partial reply
                // is discarded. With a body of 0 the loop is skipped and only the header is
                // returned.
                while (bodyLength > 0) {
                    int len = dis.read(data, 0, Math.min(data.length, bodyLength));
                    if (len < 0) {
                        throw new Exception("网络连接异常");
                    }
                    resultStream.write(data, 0, len);
                    bodyLength -= len;
                }
                byte[] resultArray = resultStream.toByteArray();

                resultData = new ByteData(resultArray);
                MyLog.d("PushLog" ,"resultArray = "
                        + resultArray.toString());

                closeSocket(socket, dis,dos);

            }
        } catch (Exception e) {
            closeSocket(socket, dis,dos);
            exception(e, socket);
            return null;
        }

        return resultData;

    }

    /**
     * 连接服务器，发送数据并等待回包
     */

    public ByteData sendMessage(byte[] byteData, String server, int port) {
        // A null packet returns null without opening any connection.
        if (byteData != null) {
            Socket socket = null;
            DataInputStream dis = null;
            DataOutputStream dos = null;
            try {
                MyLog.d("PushLog", " ip = " + server + " port = " + port);
                socket = new Socket();
                InetSocketAddress _addr = new InetSocketAddress (server, port);
                // The connect and each later read are limited to 5000 ms, so an unreachable host
                // or a server that never replies ends in null instead of blocking forever.
                socket.connect(_addr, 5000);
                // 回包超时，避免服务器不回包时一直阻塞
                socket.setSoTimeout(5000);
                dis = new DataInputStream(socket.getInputStream());
                dos = new DataOutputStream(socket.getOutputStream());

                // 开始发送数据
                dos.write(byteData);
                dos.flush();
                MyLog.d("PushLog" ," send ok = ");


                ByteData result = receive(socket, dis,dos);
                closeSocket(socket, dis,dos);

                return result;
            } catch (Exception e) {
                closeSocket(socket, dis,dos);
                exception(e, socket);
                return null;
            }
        }
        return null;
    }

}
